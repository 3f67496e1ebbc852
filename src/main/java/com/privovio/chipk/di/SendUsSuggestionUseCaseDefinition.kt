/*
 * Registers SendUsSuggestionUseCase as a single bean in the scope DSL passed to invoke, built from
 * the given qualifier and factory lambda.
 */
package com.privovio.chipk.di

import module.usecase.suggestion.SendUsSuggestionUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the definition as a single in the given scope.
class SendUsSuggestionUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any
) : (ScopeDSL) -> Unit {
    /**
     * Koin calls the lambda with the requesting Scope and DefinitionParameters; whatever it
     * returns is cast to SendUsSuggestionUseCase on lookup.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        // override is false, so binding SendUsSuggestionUseCase twice with the same qualifier in
        // this scope fails rather than silently replacing the earlier binding.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                primaryType = SendUsSuggestionUseCase::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false),
            )
        )
    }

}
