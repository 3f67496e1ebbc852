/*
 * Supplies CustomGroupService to Koin by fetching it, under the stored qualifier, from the scope
 * that getDomainScope() returns.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.customgroup.CustomGroupService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class CustomGroupServiceResolver(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, CustomGroupService> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): CustomGroupService {
        // The scope and parameters Koin passes in are not used, so every call resolves through
        // getDomainScope() alone.
        return getDomainScope().get(qualifier = qualifier)
    }
}
