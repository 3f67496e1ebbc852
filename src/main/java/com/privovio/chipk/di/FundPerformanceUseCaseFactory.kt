/*
 * Builds FundPerformanceUseCaseImpl from a single dependency resolved from the Koin scope.
 */
package com.privovio.chipk.di

import module.usecase.fundperformance.FundPerformanceUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundPerformanceUseCaseFactory : (Scope, DefinitionParameters) -> FundPerformanceUseCaseImpl {
    /**
     * The one argument is looked up by its inferred type; the definition parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FundPerformanceUseCaseImpl =
        FundPerformanceUseCaseImpl(
            scope.get()
        )
}
