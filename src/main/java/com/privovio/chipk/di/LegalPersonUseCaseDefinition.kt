/*
 * Builds a LegalPersonUseCaseImpl for Koin around a LegalPersonRepositoryImpl constructed here
 * rather than resolved from the scope.
 */
package com.privovio.chipk.di

import module.repository.legalperson.LegalPersonRepositoryImpl
import module.usecase.legalperson.LegalPersonUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Every invocation creates a fresh repository whose four arguments resolve by type.
 */
internal val LegalPersonUseCaseDefinition: Scope.(DefinitionParameters) -> LegalPersonUseCaseImpl = {
    LegalPersonUseCaseImpl(
        LegalPersonRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    )
}
