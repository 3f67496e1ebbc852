/*
 * Builds a MarketCompositeChangeUseCaseImpl for Koin around a repository looked up in the scope.
 */
package com.privovio.chipk.di

import module.repository.compositechange.MarketCompositeChangeRepository
import module.usecase.compositechange.MarketCompositeChangeUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MarketCompositeChangeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, MarketCompositeChangeUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketCompositeChangeUseCaseImpl {
        // The lookup is by the interface MarketCompositeChangeRepository, not the Impl type, so
        // some definition must be registered under the interface for this to resolve.
        return MarketCompositeChangeUseCaseImpl(
            scope.get<MarketCompositeChangeRepository>()
        )
    }
}
