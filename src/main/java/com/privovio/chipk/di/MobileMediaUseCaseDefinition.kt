/*
 * Koin factory for the mobile media use case. The use case receives its repository from the scope
 * rather than building one, so that repository needs a definition of its own.
 */
package com.privovio.chipk.di

import module.usecase.media.MobileMediaUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * MobileMediaUseCase 的 DI
 */
internal object MobileMediaUseCaseDefinition: (Scope, DefinitionParameters) -> MobileMediaUseCaseImpl {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): MobileMediaUseCaseImpl {
        return MobileMediaUseCaseImpl(
            mobileMediaRepository = scope.get()
        )
    }
}
