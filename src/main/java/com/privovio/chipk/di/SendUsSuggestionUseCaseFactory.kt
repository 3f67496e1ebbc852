package com.privovio.chipk.di

import module.usecase.suggestion.SendUsSuggestionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
class SendUsSuggestionUseCaseFactory(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> SendUsSuggestionUseCase {
    /**
     * The calling scope and the parameters are ignored, so every caller gets whatever the domain
     * scope holds under this qualifier; a null qualifier looks up the unqualified binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendUsSuggestionUseCase =
        domainScope.get(SendUsSuggestionUseCase::class, qualifier, null)
}
