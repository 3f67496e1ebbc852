/*
 * Supplies FundHeldStockHistoryRepository to a Koin definition by fetching it through domainScope
 * rather than constructing it, so its type fits the factory slot of
 * FundHeldStockHistoryRepositoryDefinition.
 */
package com.privovio.chipk.di

import module.repository.fundheldstockhistory.FundHeldStockHistoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope.
internal class FundHeldStockHistoryRepositoryResolver(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FundHeldStockHistoryRepository> {
    override fun invoke(_domain: Scope, it: DefinitionParameters): FundHeldStockHistoryRepository {
        // The scope and parameters handed in are ignored and none are forwarded; a null qualifier
        // asks for the unqualified binding, and a missing binding makes the lookup throw.
        return domainScope.get(
            clazz = FundHeldStockHistoryRepository::class,
            qualifier = qualifier,
            parameters = null
        )
    }
}
