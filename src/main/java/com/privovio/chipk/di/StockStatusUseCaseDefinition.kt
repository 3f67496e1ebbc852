/*
 * Builds a StockStatusUseCaseImpl for Koin around a StockStatusRepository resolved from the scope.
 */
package com.privovio.chipk.di

import com.privovio.feature.stocktradestatus.repository.StockStatusRepository
import module.usecase.stockstatus.StockStatusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockStatusUseCaseDefinition :
    Function2<Scope, DefinitionParameters, StockStatusUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockStatusUseCaseImpl {
        // The repository interface is imported from the feature.stocktradestatus package, so the
        // scope needs a definition under that exact type.
        return StockStatusUseCaseImpl(
            scope.get<StockStatusRepository>()
        )
    }
}
