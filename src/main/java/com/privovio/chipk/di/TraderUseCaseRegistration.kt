/*
 * Registers TraderUseCase, built by the given factory lambda, in the scope that the ScopeDSL is
 * assembling.
 */
package com.privovio.chipk.di

import module.usecase.trader.TraderUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class TraderUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<TraderUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // One instance is created per scope on first request. It is looked up only through
        // TraderUseCase and the qualifier, and with override off Koin rejects a duplicate
        // definition for that key.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                TraderUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
