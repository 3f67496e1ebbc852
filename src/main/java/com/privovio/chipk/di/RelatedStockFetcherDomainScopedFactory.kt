/*
 * Acts as a Koin definition for RelatedStockFetcher that never constructs one itself, instead
 * asking domainScope for the instance bound under the optional qualifier.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.relatedstockfetcher.RelatedStockFetcher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// RelatedStockFetcher
class RelatedStockFetcherDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<RelatedStockFetcher>(2),
    Function2<Scope, DefinitionParameters, RelatedStockFetcher> {
    /**
     * The arity-two Lambda base and Function2 signature match what Koin expects for a definition
     * taking a scope and parameters.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): RelatedStockFetcher =
        domainScope.get(
            qualifier = qualifier,
        )
}
