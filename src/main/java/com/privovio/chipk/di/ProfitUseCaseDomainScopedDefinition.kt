/*
 * Registers ProfitUseCase in a Koin scope definition as a single, lazily created bean, produced by
 * the supplied lambda under the given qualifier.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.usecase.profit.ProfitUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class ProfitUseCaseDomainScopedDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> Any) : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        val qualifier = this.qualifier
        val function2 = this.definition
        val scopeDefinition = scope.scopeDefinition
        // One instance is kept per scope instance and is created on first request.
        val kind = Kind.Single
        val options = Options(false, false)
        // An empty binding list keeps lookups by other types from reaching this bean.
        val emptyList = emptyList<KClass<*>>()
        scopeDefinition.save(BeanDefinition<Any>(scopeDefinition, ProfitUseCase::class, qualifier, function2, kind, emptyList, options))
    }
}
