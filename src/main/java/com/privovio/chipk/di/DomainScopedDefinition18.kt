/*
 * Registers TrialService in a Koin scope: when invoked on a ScopeDSL, it saves a single-instance
 * bean definition whose instance comes from the supplied definition lambda, keyed by the given
 * qualifier.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.trialService.TrialService
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definitions
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class DomainScopedDefinition18(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> Any) : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        val qualifier = this.qualifier
        val function2 = this.definition
        val definitions = Definitions
        val scopeDefinition = scope.scopeDefinition
        val kind = Kind.Single
        // The bean is not created at start, and it may not override an existing definition with
        // the same type and qualifier.
        val options = Options(false, false)
        val emptyList = emptyList<KClass<*>>()
        scopeDefinition.save(BeanDefinition<Any>(scopeDefinition, TrialService::class, qualifier, function2, kind, emptyList, options))
    }
}
