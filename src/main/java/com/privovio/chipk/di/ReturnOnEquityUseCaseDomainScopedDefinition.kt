/*
 * Saves a single-instance ReturnOnEquityUseCase definition into the scope definition owned by the
 * ScopeDSL it is invoked on, using the qualifier and lambda passed at construction.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.usecase.roe.ReturnOnEquityUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class ReturnOnEquityUseCaseDomainScopedDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> Any) : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        val qualifier = this.qualifier
        val function2 = this.definition
        // The same scope definition is both the target of save and the owner recorded in the
        // BeanDefinition.
        val scopeDefinition = scope.scopeDefinition
        val kind = Kind.Single
        val options = Options(false, false)
        val emptyList = emptyList<KClass<*>>()
        scopeDefinition.save(BeanDefinition<Any>(scopeDefinition, ReturnOnEquityUseCase::class, qualifier, function2, kind, emptyList, options))
    }
}
