/*
 * Koin factory for the trade date use case. The parameters argument is ignored.
 */
package com.privovio.chipk.di

import module.repository.tradedate.TradeDateRepositoryImpl
import module.usecase.tradedate.TradeDateUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 交易日查詢 UseCase 在 module 中的定義
 */
internal object TradeDateUseCaseDefinition : (Scope, DefinitionParameters) -> TradeDateUseCaseImpl {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): TradeDateUseCaseImpl {
        // The repository is created inline on each invoke from the scope's data service, disk
        // cache and user, rather than resolved as a definition of its own.
        return TradeDateUseCaseImpl(tradeDateRepository = TradeDateRepositoryImpl(
            dataService = scope.get(),
            diskCache = scope.get(),
            user = scope.get()
        ))
    }
}
