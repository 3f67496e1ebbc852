/*
 * Builds a Koin bean definition for FundPerformanceUseCase from a qualifier and a factory
 * function, and saves it into the scope that a ScopeDSL block describes.
 */
package com.privovio.chipk.di

import module.usecase.fundperformance.FundPerformanceUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the use case as a single inside the given scope.
internal class FundPerformanceUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, FundPerformanceUseCase>
) : Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // As a single, the factory is called once per scope instance and the result is reused; no
        // secondary types are bound, and Options(false, false) means lazy creation and no
        // replacement of an existing binding.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FundPerformanceUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
