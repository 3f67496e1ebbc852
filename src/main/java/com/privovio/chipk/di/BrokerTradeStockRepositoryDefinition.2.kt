/*
 * Builds the per-stock broker trade repository for Koin. It takes the cache, the data service and
 * the user from the scope. It also takes the after-hours trade date repository, so that definition
 * has to be resolvable whenever this one is invoked.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import module.cache.DiskCache
import module.repository.afterhourstradedate.AfterhoursTradeDateRepository
import module.repository.brokertradestock.BrokerTradeStockRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 個股的分點明細
 */
internal object BrokerTradeStockRepositoryDefinition : (Scope, DefinitionParameters) -> BrokerTradeStockRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerTradeStockRepositoryImpl {
        val cache = scope.get<DiskCache>()
        val dataService = scope.get<DataService>()
        val user = scope.get<User>()
        // This is requested by the interface type, so the module has to register the after-hours
        // implementation under AfterhoursTradeDateRepository; otherwise this lookup throws.
        val afterhoursTradeDateRepository = scope.get<AfterhoursTradeDateRepository>()
        return BrokerTradeStockRepositoryImpl(
            diskCache = cache,
            dataService = dataService,
            user = user,
            afterhoursTradeDateRepository = afterhoursTradeDateRepository
        )
    }
}
