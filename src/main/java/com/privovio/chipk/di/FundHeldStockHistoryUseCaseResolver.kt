/*
 * Satisfies requests for FundHeldStockHistoryUseCase by fetching the instance through domainScope,
 * and matches the factory type that FundHeldStockHistoryUseCaseDefinition expects.
 */
package com.privovio.chipk.di

import module.usecase.fundheldstockhistory.FundHeldStockHistoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope.
internal class FundHeldStockHistoryUseCaseResolver(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FundHeldStockHistoryUseCase> {
    override fun invoke(_domain: Scope, it: DefinitionParameters): FundHeldStockHistoryUseCase {
        // Both the received scope and its parameters are dropped, no parameters are passed on, and
        // the lookup throws when domainScope has no binding for this type and qualifier.
        return domainScope.get(
            clazz = FundHeldStockHistoryUseCase::class,
            qualifier = qualifier,
            parameters = null
        )
    }
}
