/*
 * Returns OddLotPriceStatisticRepository from domainScope for a Koin definition, using the
 * qualifier fixed at construction.
 */
package com.privovio.chipk.di

import module.repository.oddlot.pricestatistic.OddLotPriceStatisticRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class OddLotPriceStatisticRepositoryGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, OddLotPriceStatisticRepository> {
    /**
     * Neither argument affects the result: resolution goes to domainScope rather than the given
     * scope, and parameters is passed as null.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OddLotPriceStatisticRepository {
        return domainScope.get<OddLotPriceStatisticRepository>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
