/*
 * Binds CustomGroupRepository in a Koin scope: invoking this object on a scope DSL saves a bean
 * built from the constructor's qualifier and factory lambda.
 */
package com.privovio.chipk.di

import module.repository.customgroup.CustomGroupRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the definition as a single in the given scope.
class CustomGroupRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any
) : (ScopeDSL) -> Unit {
    /**
     * The lambda is typed to return Any, so a result that is not a CustomGroupRepository is only
     * caught when the bean is resolved and cast.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        // No secondary types are listed, so lookups must ask for CustomGroupRepository itself,
        // with the same qualifier.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                primaryType = CustomGroupRepository::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false),
            )
        )
    }

}
