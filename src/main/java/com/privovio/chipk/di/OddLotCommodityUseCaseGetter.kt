/*
 * Fetches OddLotCommodityUseCase from domainScope using a stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.commodity.OddLotCommodityUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class OddLotCommodityUseCaseGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, OddLotCommodityUseCase> {
    /**
     * The incoming scope and parameters are not used. The result comes from domainScope with the
     * stored qualifier and null parameters, whatever scope asks.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OddLotCommodityUseCase {
        return domainScope.get<OddLotCommodityUseCase>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
