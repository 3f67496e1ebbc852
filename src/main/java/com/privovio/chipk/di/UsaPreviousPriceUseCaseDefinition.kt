/*
 * Registers UsaPreviousPriceUseCase in a Koin scope. Invoking an instance on a ScopeDSL saves a
 * bean built by the given definition and keyed by the given qualifier.
 */
package com.privovio.chipk.di

import module.usecase.usa.UsaPreviousPriceUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class UsaPreviousPriceUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // The empty list adds no secondary types, and isCreatedAtStart = false makes the single
        // instance wait until first requested.
        scope.scopeDefinition.save(
                BeanDefinition(scope.scopeDefinition, UsaPreviousPriceUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
