/*
 * Puts a definition for RelatedStockFetcher into the Koin scope given to invoke, linking the
 * stored qualifier with the stored lambda, which Koin runs only when the fetcher is first
 * requested.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.relatedstockfetcher.RelatedStockFetcher
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

public class RelatedStockFetcherDefinition(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, RelatedStockFetcher>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single and lazy creation give one fetcher per scope; override false keeps a later
        // save of the same type and qualifier from replacing it, and lookups must ask for
        // RelatedStockFetcher itself.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = RelatedStockFetcher::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false)
            )
        )
    }
}
