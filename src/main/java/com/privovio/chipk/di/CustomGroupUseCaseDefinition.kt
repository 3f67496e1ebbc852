/*
 * Adds a CustomGroupUseCase binding to the scope DSL it is invoked on, wrapping the given
 * qualifier and factory lambda in a single bean definition.
 */
package com.privovio.chipk.di

import module.usecase.customgroup.CustomGroupUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the definition as a single in the given scope.
class CustomGroupUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any
) : (ScopeDSL) -> Unit {
    /**
     * Because isCreatedAtStart is false, the lambda does not run when the scope is declared; Koin
     * calls it on the first request for the bean.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        // With override false, saving a second CustomGroupUseCase binding under the same qualifier
        // in this scope makes Koin throw rather than replace the first.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                primaryType = CustomGroupUseCase::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false),
            )
        )
    }

}
