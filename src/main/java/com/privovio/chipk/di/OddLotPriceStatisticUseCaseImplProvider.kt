/*
 * Builds OddLotPriceStatisticUseCaseImpl for Koin from one dependency looked up in the requesting
 * scope.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.pricestatistic.OddLotPriceStatisticUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotPriceStatisticUseCaseImpl
 */
internal object OddLotPriceStatisticUseCaseImplProvider : (Scope, DefinitionParameters) -> OddLotPriceStatisticUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotPriceStatisticUseCaseImpl {
        // Values passed as DefinitionParameters are ignored, and the argument is resolved only by
        // its parameter type.
        return OddLotPriceStatisticUseCaseImpl(scope.get())
    }
}
