/*
 * Constructs OddLotInstantRepositoryImpl for Koin using one dependency resolved from the
 * requesting scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.instant.OddLotInstantRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotInstantRepositoryImpl
 */
internal object OddLotInstantRepositoryImplProvider : (Scope, DefinitionParameters) -> OddLotInstantRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotInstantRepositoryImpl {
        // The argument is found by constructor parameter type, and the DefinitionParameters are
        // ignored.
        return OddLotInstantRepositoryImpl(scope.get())
    }
}
