/*
 * Creates FundHeldStockListRepositoryImpl for Koin from the MobileService, DiskCache and User
 * found in the requesting scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.fundheldstocklist.FundHeldStockListRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundHeldStockListRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, FundHeldStockListRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FundHeldStockListRepositoryImpl {
        // Arguments follow this constructor's order, with the cache before the user. Each get
        // resolves a single registered instance and fails if the type has none.
        return FundHeldStockListRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
