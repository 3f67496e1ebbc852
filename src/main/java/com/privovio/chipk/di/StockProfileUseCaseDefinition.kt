/*
 * Builds a StockProfileUseCaseImpl for Koin around a StockProfileRepositoryImpl constructed inline
 * rather than resolved.
 */
package com.privovio.chipk.di

import module.repository.stockprofile.StockProfileRepositoryImpl
import module.usecase.stockprofile.StockProfileUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation makes a new repository with four type-resolved arguments.
 */
internal val StockProfileUseCaseDefinition: Scope.(DefinitionParameters) -> StockProfileUseCaseImpl = {
    StockProfileUseCaseImpl(
        StockProfileRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    )
}
