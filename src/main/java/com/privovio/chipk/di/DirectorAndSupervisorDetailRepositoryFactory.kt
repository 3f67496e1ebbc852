/*
 * Supplies DirectorAndSupervisorDetailRepository to a Koin definition by handing the lookup to
 * domainScope, so a caller in any scope receives whatever domainScope resolves for that type.
 */
package com.privovio.chipk.di

import module.repository.DirectorAndSupervisorDetailRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DirectorAndSupervisorDetailRepositoryFactory(private val qualifier: Qualifier?) :
    Function2<Scope, DefinitionParameters, DirectorAndSupervisorDetailRepository> {
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): DirectorAndSupervisorDetailRepository {
        // Neither invoke argument is consulted, and no definition parameters are forwarded to the
        // target lookup.
        return domainScope.get(
            qualifier = qualifier,
            parameters = null
        )
    }

}
