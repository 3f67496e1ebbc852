/*
 * Creates FundHeldStockListUseCaseImpl for Koin around whatever implementation the scope binds to
 * FundHeldStockListRepository.
 */
package com.privovio.chipk.di

import module.repository.fundheldstocklist.FundHeldStockListRepository
import module.usecase.fundheldstocklist.FundHeldStockListUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundHeldStockListUseCaseImplDefinition :
    Function2<Scope, DefinitionParameters, FundHeldStockListUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FundHeldStockListUseCaseImpl {
        // Resolution fails here if no FundHeldStockListRepository binding exists in the scope.
        return FundHeldStockListUseCaseImpl(scope.get<FundHeldStockListRepository>())
    }
}
