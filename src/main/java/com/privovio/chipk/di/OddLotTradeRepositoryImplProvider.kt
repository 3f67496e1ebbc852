/*
 * Constructs OddLotTradeRepositoryImpl for Koin using one dependency resolved from the requesting
 * scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.trade.OddLotTradeRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotTradeRepositoryImpl
 */
internal object OddLotTradeRepositoryImplProvider : (Scope, DefinitionParameters) -> OddLotTradeRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotTradeRepositoryImpl {
        // Resolution fails with a Koin error if the required type has no definition available in
        // this scope.
        return OddLotTradeRepositoryImpl(scope.get())
    }
}
