/*
 * Builds a DividendHistoryUseCaseImpl for Koin, with a repository constructed inline instead of
 * resolved from the scope.
 */
package com.privovio.chipk.di

import module.repository.dividend.DividendHistoryRepositoryImpl
import module.usecase.dividend.DividendHistoryUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation makes a new repository whose three arguments resolve by type.
 */
internal val DividendHistoryUseCaseDefinition: Scope.(DefinitionParameters) -> DividendHistoryUseCaseImpl = {
    DividendHistoryUseCaseImpl(DividendHistoryRepositoryImpl(get(), get(), get()))
}
