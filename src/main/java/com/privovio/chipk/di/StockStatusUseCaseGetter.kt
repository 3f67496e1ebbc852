/*
 * A Koin definition function that returns the StockStatusUseCase from domainScope instead of the
 * requesting scope.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import com.privovio.feature.stocktradestatus.usecase.StockStatusUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class StockStatusUseCaseGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<StockStatusUseCase>(2), Function2<Scope, DefinitionParameters, StockStatusUseCase> {

    /**
     * Only the captured qualifier is forwarded to domainScope.get. A null qualifier selects the
     * unqualified definition, and caller parameters are dropped.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): StockStatusUseCase {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
