/*
 * Builds the odd-lot trade use case from the scope's trade repository and odd-lot commodity use
 * case.
 */
package com.privovio.chipk.di

import module.repository.oddlot.trade.OddLotTradeRepository
import module.usecase.oddlot.commodity.OddLotCommodityUseCase
import module.usecase.oddlot.trade.OddLotTradeUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OddLotTradeUseCaseFactory : Function2<Scope, DefinitionParameters, OddLotTradeUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): OddLotTradeUseCaseImpl {
        // The explicit type arguments select which definitions to resolve. Both are looked up
        // before construction, so a missing definition fails here and no use case is created.
        val repository = scope.get<OddLotTradeRepository>()
        val commodityUseCase = scope.get<OddLotCommodityUseCase>()
        return OddLotTradeUseCaseImpl(
            oddLotTradeRepository = repository,
            oddLotCommodityUseCase = commodityUseCase
        )
    }
}
