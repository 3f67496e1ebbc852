/*
 * Lets any Koin scope resolve an object held in domainScope, looked up only by its qualifier, so
 * callers outside that scope get the same instance.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * 介接 [domainScoped] Scope下的物件, 該物件會在 Scope 關閉時一併釋放.
 *
 * @see domainScoped
 * @see DomainScopedClosableDefinition
 */
internal class DomainScopedClosableGetter<out T : Any>(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, T> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): T {
        // Ignores the requesting scope and the parameters, and looks up type Any, so the qualifier
        // alone picks the instance.
        return domainScope.get(Any::class, qualifier, null)
    }
}
