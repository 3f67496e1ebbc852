/*
 * Provides FundHeldStockListRepository to a Koin definition by fetching it through domainScope,
 * and matches the factory type that FundHeldStockListRepositoryDefinition takes.
 */
package com.privovio.chipk.di

import module.repository.fundheldstocklist.FundHeldStockListRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope.
internal class FundHeldStockListRepositoryResolver(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FundHeldStockListRepository> {
    override fun invoke(_domain: Scope, it: DefinitionParameters): FundHeldStockListRepository {
        // The incoming scope and parameters go unused and no parameters are forwarded; with a null
        // qualifier the unqualified binding is fetched, and a missing binding makes the call
        // throw.
        return domainScope.get(
            clazz = FundHeldStockListRepository::class,
            qualifier = qualifier,
            parameters = null
        )
    }
}
