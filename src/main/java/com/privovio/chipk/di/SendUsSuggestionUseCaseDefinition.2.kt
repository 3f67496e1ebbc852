/*
 * Builds a SendUsSuggestionUseCaseImpl for Koin around a SendUsSuggestionRepositoryImpl
 * constructed inline.
 */
package com.privovio.chipk.di

import module.repository.suggestion.SendUsSuggestionRepositoryImpl
import module.usecase.suggestion.SendUsSuggestionUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation makes a new repository with three type-resolved arguments.
 */
internal val SendUsSuggestionUseCaseDefinition: Scope.(DefinitionParameters) -> SendUsSuggestionUseCaseImpl = {
    SendUsSuggestionUseCaseImpl(SendUsSuggestionRepositoryImpl(get(), get(), get()))
}
