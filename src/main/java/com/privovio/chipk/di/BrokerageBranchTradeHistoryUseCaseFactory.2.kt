/*
 * Creates a BrokerageBranchTradeHistoryUseCaseImpl that wraps a new
 * BrokerageBranchTradeHistoryRepositoryImpl on every call, so use cases made here never share a
 * repository instance.
 */
package com.privovio.chipk.di

import module.repository.brokeragebranchtradehistory.BrokerageBranchTradeHistoryRepositoryImpl
import module.usecase.brokeragebranchtradehistory.BrokerageBranchTradeHistoryUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerageBranchTradeHistoryUseCaseFactory : Function2<Scope, DefinitionParameters, BrokerageBranchTradeHistoryUseCaseImpl> {
    /**
     * Parameters passed at resolution time are unused. The three repository dependencies come from
     * the scope, and Koin throws if any of those types has no definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BrokerageBranchTradeHistoryUseCaseImpl = BrokerageBranchTradeHistoryUseCaseImpl(
        BrokerageBranchTradeHistoryRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
    )
}
