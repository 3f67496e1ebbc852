/*
 * Builds a UsaPreviousPriceUseCaseImpl around a new UsaPreviousPriceRepositoryImpl, whose three
 * dependencies are fetched from the scope by inferred type.
 */
package com.privovio.chipk.di

import module.repository.usa.UsaPreviousPriceRepositoryImpl
import module.usecase.usa.UsaPreviousPriceUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UsaPreviousPriceUseCaseFactory : Function2<Scope, DefinitionParameters, UsaPreviousPriceUseCaseImpl> {
    /**
     * Each call yields fresh use case and repository objects, and the DefinitionParameters are
     * never consulted.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UsaPreviousPriceUseCaseImpl = UsaPreviousPriceUseCaseImpl(
        UsaPreviousPriceRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
    )
}
