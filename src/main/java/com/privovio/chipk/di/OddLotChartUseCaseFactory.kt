package com.privovio.chipk.di

import module.usecase.oddlot.chart.OddLotChartUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Factory for the chart use case; the scope and parameters given by Koin are unused.
 */
internal class OddLotChartUseCaseFactory (
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, OddLotChartUseCase>{
    // Resolved from the shared domain scope, not from the requesting scope.
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = domainScope.get<OddLotChartUseCase>(qualifier)
}
