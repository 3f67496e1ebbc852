/*
 * Builds TaiwanStocksIndexRepositoryImpl for Koin from the mobile backend service, the current
 * User and the disk cache held in the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.dawnreport.TaiwanStocksIndexRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaiwanStocksIndexRepositoryDefinition : Function2<Scope, DefinitionParameters, TaiwanStocksIndexRepositoryImpl> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): TaiwanStocksIndexRepositoryImpl {
        // Each get resolves its type when invoke runs, so all three must be registered before this
        // definition is first used.
        return TaiwanStocksIndexRepositoryImpl(
            p1.get<MobileService>(),
            p1.get<User>(),
            p1.get<DiskCache>()
        )
    }
}
