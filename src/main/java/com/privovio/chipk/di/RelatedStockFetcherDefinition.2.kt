/*
 * Koin factory for RelatedStockFetcher. It hands creation to provideRelatedStockFetcher, passing
 * the retrofit dependency resolved from the scope, and ignores the parameters argument.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.relatedstockfetcher.RelatedStockFetcher

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of [RelatedStockFetcher] for DI.
 */
internal object RelatedStockFetcherDefinition : (Scope, DefinitionParameters) -> RelatedStockFetcher {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): RelatedStockFetcher {

        return provideRelatedStockFetcher(retrofit = scope.get())
    }
}
