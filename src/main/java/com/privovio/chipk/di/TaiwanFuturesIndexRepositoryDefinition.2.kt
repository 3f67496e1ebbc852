/*
 * Builds TaiwanFuturesIndexRepositoryImpl for Koin from the mobile backend service, the current
 * User and the disk cache in the scope, the same three dependencies the stocks and international
 * index repositories take.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.dawnreport.TaiwanFuturesIndexRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaiwanFuturesIndexRepositoryDefinition : Function2<Scope, DefinitionParameters, TaiwanFuturesIndexRepositoryImpl> {
    override fun invoke(p1: Scope, p2: org.koin.core.parameter.DefinitionParameters): TaiwanFuturesIndexRepositoryImpl {
        // The constructor order is service, then user, then cache.
        return TaiwanFuturesIndexRepositoryImpl(
            p1.get<MobileService>(),
            p1.get<User>(),
            p1.get<DiskCache>()
        )
    }
}
