/*
 * Constructs OddLotUnexecutedOrderRepositoryImpl for Koin, resolving its one constructor argument
 * from the requesting scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.unexecutedorder.OddLotUnexecutedOrderRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotUnexecutedOrderRepositoryImpl
 */
internal object OddLotUnexecutedOrderRepositoryImplProvider : (Scope, DefinitionParameters) -> OddLotUnexecutedOrderRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotUnexecutedOrderRepositoryImpl {
        // The argument is matched by constructor parameter type, and injection-time parameters are
        // ignored.
        return OddLotUnexecutedOrderRepositoryImpl(scope.get())
    }
}
