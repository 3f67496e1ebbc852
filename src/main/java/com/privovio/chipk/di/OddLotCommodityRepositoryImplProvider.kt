/*
 * Constructs OddLotCommodityRepositoryImpl for Koin, taking its single dependency from the
 * requesting scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.commodity.OddLotCommodityRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotCommodityRepositoryImpl
 */
internal object OddLotCommodityRepositoryImplProvider : (Scope, DefinitionParameters) -> OddLotCommodityRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotCommodityRepositoryImpl {
        // The constructor argument resolves by its declared type, and injection-time parameters
        // are not used.
        return OddLotCommodityRepositoryImpl(scope.get())
    }
}
