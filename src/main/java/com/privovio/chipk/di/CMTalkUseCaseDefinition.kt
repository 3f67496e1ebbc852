/*
 * Koin factory for the CMTalk use case. Its repository is taken from the scope, so a matching
 * repository definition must be registered or resolution fails.
 */
package com.privovio.chipk.di

import module.usecase.media.CMTalkUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CMTalkUseCase 的 DI
 */
internal object CMTalkUseCaseDefinition : (Scope, DefinitionParameters) -> CMTalkUseCaseImpl {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CMTalkUseCaseImpl {
        return CMTalkUseCaseImpl(
            repository = scope.get()
        )
    }

}
