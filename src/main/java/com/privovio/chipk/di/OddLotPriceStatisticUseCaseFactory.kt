/*
 * Koin definition function for OddLotPriceStatisticUseCase that always returns the instance
 * domainScope resolves for the stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.pricestatistic.OddLotPriceStatisticUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Neither argument is read, so definition parameters given by the caller never reach the use case.
 */
internal class OddLotPriceStatisticUseCaseFactory (
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, OddLotPriceStatisticUseCase>{
    // Resolved from the shared domain scope, not from the requesting scope.
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = domainScope.get<OddLotPriceStatisticUseCase>(qualifier)
}
