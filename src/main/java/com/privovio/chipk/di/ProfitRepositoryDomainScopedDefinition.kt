/*
 * Saves a ProfitRepository definition into the scope that a ScopeDSL is building, using the
 * qualifier and factory lambda given at construction.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.repository.profit.ProfitRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class ProfitRepositoryDomainScopedDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> Any) : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        val qualifier = this.qualifier
        val function2 = this.definition
        val scopeDefinition = scope.scopeDefinition
        val kind = Kind.Single
        val options = Options(false, false)
        val emptyList = emptyList<KClass<*>>()
        // The bean is typed as Any, with ProfitRepository as its primary type, so the lambda must
        // return a ProfitRepository; that type is not checked here.
        scopeDefinition.save(BeanDefinition<Any>(scopeDefinition, ProfitRepository::class, qualifier, function2, kind, emptyList, options))
    }
}
