/*
 * Creates FundHeldStockHistoryUseCaseImpl for Koin from a fund performance use case and the
 * held-stock history repository, both looked up by interface type.
 */
package com.privovio.chipk.di

import module.repository.fundheldstockhistory.FundHeldStockHistoryRepository
import module.usecase.fundheldstockhistory.FundHeldStockHistoryUseCaseImpl
import module.usecase.fundperformance.FundPerformanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundHeldStockHistoryUseCaseImplDefinition :
    Function2<Scope, DefinitionParameters, FundHeldStockHistoryUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FundHeldStockHistoryUseCaseImpl {
        // Resolution is by interface, so whichever implementations the scope binds to these two
        // types are injected. A missing binding makes this call fail.
        return FundHeldStockHistoryUseCaseImpl(
            scope.get<FundPerformanceUseCase>(),
            scope.get<FundHeldStockHistoryRepository>()
        )
    }
}
