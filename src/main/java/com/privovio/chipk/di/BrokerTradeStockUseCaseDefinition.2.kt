/*
 * Wraps the per-stock broker trade repository, resolved from the scope, in its use case.
 */
package com.privovio.chipk.di

import module.repository.brokertradestock.BrokerTradeStockRepository
import module.usecase.brokertradestock.BrokerTradeStockUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 個股的分點的明細
 */
internal object BrokerTradeStockUseCaseDefinition : (Scope, DefinitionParameters) -> BrokerTradeStockUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerTradeStockUseCaseImpl {
        // The lookup is by the repository interface, so BrokerTradeStockRepositoryDefinition's
        // result has to be bound to that type.
        return BrokerTradeStockUseCaseImpl(scope.get<BrokerTradeStockRepository>())
    }
}
