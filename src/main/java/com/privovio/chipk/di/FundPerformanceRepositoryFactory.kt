/*
 * Creates FundPerformanceRepositoryImpl by resolving its three constructor arguments from the Koin
 * scope at creation time.
 */
package com.privovio.chipk.di

import module.repository.fundperformance.FundPerformanceRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundPerformanceRepositoryFactory : (Scope, DefinitionParameters) -> FundPerformanceRepositoryImpl {
    /**
     * Arguments resolve by inferred type in declaration order, and the definition parameters are
     * never read, so callers cannot override any of them.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FundPerformanceRepositoryImpl =
        FundPerformanceRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
