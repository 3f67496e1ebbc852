/*
 * Builds a PopularStocksUseCaseImpl around the PopularStocksRepository the scope resolves. The
 * definition parameters are unused.
 */
package com.privovio.chipk.di

import module.repository.popularstocks.PopularStocksRepository
import module.usecase.popularstocks.PopularStocksUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PopularStocksUseCaseImplFactory : (Scope, DefinitionParameters) -> PopularStocksUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PopularStocksUseCaseImpl {
        // The lookup is by interface type, so a binding for PopularStocksRepository must exist in
        // the scope.
        val repository = scope.get<PopularStocksRepository>()
        return PopularStocksUseCaseImpl(repository)
    }
}
