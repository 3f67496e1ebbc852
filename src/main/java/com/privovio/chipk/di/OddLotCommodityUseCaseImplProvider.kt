/*
 * Builds OddLotCommodityUseCaseImpl for Koin from one dependency looked up in the resolving scope.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.commodity.OddLotCommodityUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotCommodityUseCaseImpl
 */
internal object OddLotCommodityUseCaseImplProvider : (Scope, DefinitionParameters) -> OddLotCommodityUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotCommodityUseCaseImpl {
        // If no definition of the needed type is registered, this resolution throws when the use
        // case is first requested.
        return OddLotCommodityUseCaseImpl(scope.get())
    }
}
