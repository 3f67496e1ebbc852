/*
 * Hands out PopularStocksUseCase from domainScope, so a scope using this as its definition returns
 * domainScope's instance instead of building its own.
 */
package com.privovio.chipk.di

import module.usecase.popularstocks.PopularStocksUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PopularStocksUseCaseFactory(private val qualifier: Qualifier?) :
    (Scope, DefinitionParameters) -> PopularStocksUseCase {
    /**
     * Both arguments are unused.
     */
    override fun invoke(scope: Scope, parametersDefinition: DefinitionParameters): PopularStocksUseCase =
        domainScope.get(
            clazz = PopularStocksUseCase::class,
            qualifier = qualifier
        )
}
