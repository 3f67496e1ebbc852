/*
 * Fetches BalanceRepository from domainScope, in the function shape a definition block takes.
 */
package com.privovio.chipk.di

import module.repository.balance.BalanceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [BalanceRepository] from the domain scope. */
class BalanceRepositoryResolver(private val qualifier: Qualifier?): Function2<Scope, DefinitionParameters, BalanceRepository> {

    /**
     * Ignores factoryScope and parameters, and a null qualifier looks up by type alone.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): BalanceRepository = domainScope.get(
        clazz = BalanceRepository::class,
        qualifier = qualifier
    )
}
