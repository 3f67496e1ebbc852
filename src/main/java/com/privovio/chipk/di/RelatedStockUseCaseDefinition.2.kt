/*
 * Koin factory for the related stock use case, which assembles a new repository on each invoke.
 * The parameters argument is ignored.
 */
package com.privovio.chipk.di

import module.repository.relatedstock.RelatedStockRepositoryImpl
import module.usecase.relatedstock.RelatedStockUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of [RelatedStockUseCase] for DI.
 */
internal object RelatedStockUseCaseDefinition : (Scope, DefinitionParameters) -> RelatedStockUseCaseImpl {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): RelatedStockUseCaseImpl {
        // relatedStockFetcher is resolved from the scope, so the fetcher definition must be
        // registered for this construction to succeed.
        val repository = RelatedStockRepositoryImpl(
            relatedStockFetcher = scope.get(),
            diskCache = scope.get(),
            user = scope.get()
        )
        return RelatedStockUseCaseImpl(repository = repository)
    }
}
