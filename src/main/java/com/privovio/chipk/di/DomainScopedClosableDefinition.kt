package com.privovio.chipk.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * 會在 [domainScoped] Scope 下初始化並放入 的 definition wrapper.
 * 該物件在 Scope 關閉時會一併被釋放掉.
 *
 * @see domainScoped
 * @see DomainScopedClosableGetter
 */
internal class DomainScopedClosableDefinition<out T : Any>(
    private val qualifier: Qualifier,
    private val definition: Definition<T>,
    private val onClose: (T?) -> Unit
) : Function1<ScopeDSL, kotlin.Unit> {
    override fun invoke(scope: ScopeDSL) {
        // The bean is built by hand, not through scoped(), so a close callback can be attached to
        // it.
        val scopeDefinition = scope.scopeDefinition
        // Single definition without secondary types, registered in the scope
        val beanDefinition = BeanDefinition(
            scopeDefinition, Any::class, qualifier, definition,
            Kind.Single, emptyList(), Options(false, false)
        )
        scopeDefinition.save(beanDefinition)
        // The callback goes on the same definition that was saved, so closing the scope runs it
        // for this instance.
        beanDefinition.onClose(onClose)
    }
}
