/*
 * Gives Koin a factory for the brokerage trade statistic use case. The parameters argument is
 * unused, and every dependency is resolved from the scope by type.
 */
package com.privovio.chipk.di

import module.repository.brokeragetradestatistic.BrokerageTradeStatisticRepositoryImpl
import module.usecase.brokeragetradestatistic.BrokerageTradeStatisticUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 依券商分點交易量排行的 UseCase 在 module 中的定義
 */
internal object BrokerageTradeStatisticUseCaseDefinition : (Scope, DefinitionParameters) -> BrokerageTradeStatisticUseCaseImpl {

    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): BrokerageTradeStatisticUseCaseImpl {
        // The repository is built inline rather than resolved, so each invoke makes a new one. It
        // uses the scope's data service, disk cache and user, and the trade date use case is
        // resolved alongside it.
        return BrokerageTradeStatisticUseCaseImpl(
            brokerageTradeStatisticRepository = BrokerageTradeStatisticRepositoryImpl(
                dataService = scope.get(),
                diskCache = scope.get(),
                user = scope.get()
            ),
            tradeDateUseCase = scope.get()
        )
    }
}
