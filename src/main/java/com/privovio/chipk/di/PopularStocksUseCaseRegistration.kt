/*
 * Registers PopularStocksUseCase in a Koin scope definition as a single, lazily built bean with no
 * secondary types.
 */
package com.privovio.chipk.di

import module.usecase.popularstocks.PopularStocksUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier

class PopularStocksUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<PopularStocksUseCase>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Because Options disables override, applying this twice to the same scope with the same
        // qualifier fails instead of replacing the first definition.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                PopularStocksUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
