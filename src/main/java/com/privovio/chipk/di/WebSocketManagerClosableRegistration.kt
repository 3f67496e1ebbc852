/*
 * Adds a web socket manager definition to a Koin scope DSL block and attaches a close callback to
 * it. Invoking it builds a single-kind BeanDefinition from the stored qualifier and definition
 * function, saves it on the block's scope definition, and then sets the callback on that same
 * definition object. The callback receives the created instance when Koin closes it.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.onClose

/**
 * Registers the web socket manager as a single in the given scope,
 * with a callback run when the instance is closed.
 */
@Suppress(
    "RedundantUnitExpression"
)
internal class WebSocketManagerClosableRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any?,
    private val onClose: (Any?) -> Unit
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override operator fun invoke(scopeDsl: org.koin.dsl.ScopeDSL): Unit {
        with(scopeDsl.scopeDefinition) {
            val beanDefinition = org.koin.core.definition.BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                qualifier = this@WebSocketManagerClosableRegistration.qualifier,
                primaryType = module.repository.websocket2.WebSocketManager::class,
                secondaryTypes = listOf(),
                kind = org.koin.core.definition.Kind.Single,
                definition = definition,
                options = org.koin.core.definition.Options()
            )
            this.save(beanDefinition)
            // The callback is attached after the save, which still works because save stored this
            // same object rather than a copy.
            beanDefinition.onClose(onClose = this@WebSocketManagerClosableRegistration.onClose)
        }
    }
}
