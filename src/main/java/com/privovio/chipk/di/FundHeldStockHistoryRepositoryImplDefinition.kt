/*
 * Creates FundHeldStockHistoryRepositoryImpl for Koin, resolving the mobile service, disk cache
 * and user from the requesting scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.fundheldstockhistory.FundHeldStockHistoryRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundHeldStockHistoryRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, FundHeldStockHistoryRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FundHeldStockHistoryRepositoryImpl {
        // This constructor takes DiskCache before User, unlike the all-stock-list repository. Each
        // get is typed, so an order that does not match the constructor will not compile.
        return FundHeldStockHistoryRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
