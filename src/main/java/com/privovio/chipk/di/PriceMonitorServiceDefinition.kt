/*
 * Declares PriceMonitorService as a single bean in whichever scope DSL invokes this object, using
 * the qualifier and factory lambda from the constructor.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.usercondition.pricemonitor.PriceMonitorService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the definition as a single in the given scope.
class PriceMonitorServiceDefinition(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any
) : (ScopeDSL) -> Unit {
    /**
     * The factory result is typed Any, so it must actually be a PriceMonitorService; a mismatch is
     * only detected when a caller resolves and casts it.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        // Kind Single keeps one instance per scope once built, and override false makes a
        // duplicate PriceMonitorService binding under the same qualifier fail instead of replacing
        // it.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                primaryType = PriceMonitorService::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false),
            )
        )
    }

}
