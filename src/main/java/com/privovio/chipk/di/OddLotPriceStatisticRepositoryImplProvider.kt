/*
 * Constructs OddLotPriceStatisticRepositoryImpl for Koin, taking its single constructor argument
 * from the resolving scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.pricestatistic.OddLotPriceStatisticRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotPriceStatisticRepositoryImpl
 */
internal object OddLotPriceStatisticRepositoryImplProvider : (Scope, DefinitionParameters) -> OddLotPriceStatisticRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotPriceStatisticRepositoryImpl {
        // The argument resolves by declared type, and a new repository is built each time Koin
        // runs this provider.
        return OddLotPriceStatisticRepositoryImpl(scope.get())
    }
}
