package com.privovio.chipk.di

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * 會掛在 [domainScoped] Scope上的 definition wrapper.
 * 將會在 [domainScoped] 這個 Scope 下初始化並放入 Scoped.
 *
 * @see domainScoped
 */
internal class DomainScopedDefinition<out T : Any>(
    private val qualifier: Qualifier,
    private val definition: Definition<T>
) : Function1<ScopeDSL, kotlin.Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Registered as Any, so only a lookup by Any::class with this qualifier finds it; the
        // qualifier tells apart definitions sharing that type.
        scope.scoped<Any>(qualifier, definition = definition)
    }
}
