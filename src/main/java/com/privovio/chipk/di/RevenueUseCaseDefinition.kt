/*
 * Builds a RevenueUseCaseImpl for Koin, wrapping a RevenueRepositoryImpl constructed inline whose
 * four arguments resolve by type.
 */
package com.privovio.chipk.di

import module.repository.revenue.RevenueRepositoryImpl
import module.usecase.revenue.RevenueUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new repository is made on each invocation.
 */
internal val RevenueUseCaseDefinition: Scope.(DefinitionParameters) -> RevenueUseCaseImpl = {
    RevenueUseCaseImpl(
        RevenueRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    )
}
