/*
 * Saves a RelatedStockUseCase bean into the scope DSL it is applied to, passing the constructor's
 * qualifier and factory lambda through unchanged.
 */
package com.privovio.chipk.di

import module.usecase.relatedstock.RelatedStockUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the definition as a single in the given scope.
class RelatedStockUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any
) : (ScopeDSL) -> Unit {
    /**
     * isCreatedAtStart is false, so the factory is deferred until something first requests
     * RelatedStockUseCase from this scope.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        // Lookups must match RelatedStockUseCase and this qualifier exactly, because no secondary
        // types are registered.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                primaryType = RelatedStockUseCase::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false),
            )
        )
    }

}
