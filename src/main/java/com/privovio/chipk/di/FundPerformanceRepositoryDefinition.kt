/*
 * Turns a qualifier and a factory into a Koin bean definition for FundPerformanceRepository and
 * stores it in the scope definition held by the ScopeDSL block.
 */
package com.privovio.chipk.di

import module.repository.fundperformance.FundPerformanceRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the repository as a single inside the given scope.
internal class FundPerformanceRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, FundPerformanceRepository>
) : Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Kind.Single keeps one instance per scope, made on first request; the empty list binds no
        // secondary types, and Options(false, false) disables creation at start and overriding a
        // binding with the same type and qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FundPerformanceRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
