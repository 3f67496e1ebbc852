/*
 * Declares ReturnOnEquityRepository in a Koin scope: invoking it on a ScopeDSL saves one bean
 * definition tied to that type, the given qualifier and the supplied creation lambda.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.repository.roe.ReturnOnEquityRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class ReturnOnEquityRepositoryDomainScopedDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> Any) : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        val qualifier = this.qualifier
        val function2 = this.definition
        val scopeDefinition = scope.scopeDefinition
        val kind = Kind.Single
        // Both createdAtStart and override are false, so the instance is built on first use, and a
        // second definition with the same type and qualifier does not quietly replace this one.
        val options = Options(false, false)
        val emptyList = emptyList<KClass<*>>()
        scopeDefinition.save(BeanDefinition<Any>(scopeDefinition, ReturnOnEquityRepository::class, qualifier, function2, kind, emptyList, options))
    }
}
