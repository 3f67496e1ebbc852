/*
 * Builds OddLotUnexecutedOrderUseCaseImpl for Koin from one dependency resolved in the calling
 * scope.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.unexecutedorder.OddLotUnexecutedOrderUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotUnexecutedOrderUseCaseImpl
 */
internal object OddLotUnexecutedOrderUseCaseImplProvider : (Scope, DefinitionParameters) -> OddLotUnexecutedOrderUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotUnexecutedOrderUseCaseImpl {
        // Each invoke makes a new use case, and whether Koin caches it depends on the definition
        // that registers this provider.
        return OddLotUnexecutedOrderUseCaseImpl(scope.get())
    }
}
