/*
 * Supplies ProductInstantChartUseCase instances to Koin definitions by delegating to domainScope,
 * keyed by the qualifier given at construction.
 */
package com.privovio.chipk.di

import module.usecase.productinstantchart.ProductInstantChartUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves from the domain scope rather than the calling scope.
internal class ProductInstantChartUseCaseFactory(private val qualifier: Qualifier?):
    Function2<Scope, DefinitionParameters, ProductInstantChartUseCase> {

    /**
     * The scope and parameters Koin passes in are ignored; a null qualifier is forwarded as is.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters): ProductInstantChartUseCase = domainScope.get(qualifier = qualifier)
}
