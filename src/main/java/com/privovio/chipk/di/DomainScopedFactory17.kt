/*
 * Resolves TrialService from domainScope under the stored qualifier with no parameters, ignoring
 * the Koin scope and parameters it is called with.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.trialService.TrialService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainScopedFactory17(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<TrialService>(TrialService::class, this.qualifier, null)
    }
}
