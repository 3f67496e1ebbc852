/*
 * Builds OddLotInstantUseCaseImpl for Koin from two dependencies resolved in the requesting scope.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.instant.OddLotInstantUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of OddLotInstantUseCaseImpl
 */
internal object OddLotInstantUseCaseImplProvider : (Scope, DefinitionParameters) -> OddLotInstantUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OddLotInstantUseCaseImpl {
        // Both arguments resolve by their constructor parameter types, so they need distinct
        // registered definitions.
        return OddLotInstantUseCaseImpl(scope.get(), scope.get())
    }
}
