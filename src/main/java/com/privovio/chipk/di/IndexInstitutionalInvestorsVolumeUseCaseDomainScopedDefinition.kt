/*
 * Adds an IndexInstitutionalInvestorsVolumeUseCase bean to the scope definition of the receiving
 * ScopeDSL, built by the supplied lambda and keyed by the optional qualifier.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.usecase.kchart.index.IndexInstitutionalInvestorsVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class IndexInstitutionalInvestorsVolumeUseCaseDomainScopedDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> Any) : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        val qualifier = this.qualifier
        val function2 = this.definition
        val scopeDefinition = scope.scopeDefinition
        // Single kind means the scope creates one instance and reuses it for later lookups.
        val kind = Kind.Single
        val options = Options(false, false)
        // With no secondary types, the bean can be found only by its own class.
        val emptyList = emptyList<KClass<*>>()
        scopeDefinition.save(BeanDefinition<Any>(scopeDefinition, IndexInstitutionalInvestorsVolumeUseCase::class, qualifier, function2, kind, emptyList, options))
    }
}
