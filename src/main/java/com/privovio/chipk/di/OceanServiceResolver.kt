/*
 * Looks up OceanService in domainScope by the stored qualifier, which is null when the definition
 * has none.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.oceanService.OceanService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OceanServiceResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * Both arguments are ignored, so callers in any scope receive whatever domainScope provides.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<OceanService>(qualifier)
}
