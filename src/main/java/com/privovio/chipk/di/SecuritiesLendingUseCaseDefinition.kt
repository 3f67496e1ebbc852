/*
 * Builds a SecuritiesLendingUseCaseImpl for Koin around a SecuritiesLendingRepositoryImpl
 * constructed inline instead of resolved from the scope.
 */
package com.privovio.chipk.di

import module.repository.securitieslending.SecuritiesLendingRepositoryImpl
import module.usecase.securitieslending.SecuritiesLendingUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation makes a new repository with four type-resolved arguments.
 */
internal val SecuritiesLendingUseCaseDefinition: Scope.(DefinitionParameters) -> SecuritiesLendingUseCaseImpl = {
    SecuritiesLendingUseCaseImpl(
        SecuritiesLendingRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    )
}
