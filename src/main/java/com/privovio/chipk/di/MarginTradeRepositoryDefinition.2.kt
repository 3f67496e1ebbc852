/*
 * Builds the margin-trade repository. Unlike the other repository factories here, it takes
 * ChipKServiceV2 instead of MobileService, along with the disk cache and the User from the Koin
 * scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import module.cache.DiskCache
import module.repository.kchart.subchart.margintrade.MarginTradeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 信用交易repository
 */
internal object MarginTradeRepositoryDefinition : Function2<Scope, DefinitionParameters, MarginTradeRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarginTradeRepositoryImpl {
        val service: ChipKServiceV2 = scope.get()
        val diskCache: DiskCache = scope.get()
        val user: User = scope.get()
        // Constructor order is service, cache, user, which matches the other repository factories
        // except for the service type.
        return MarginTradeRepositoryImpl(service, diskCache, user)
    }
}
