/*
 * Creates a TraderRepositoryImpl for Koin from the MobileService, DiskCache and User resolved in
 * the scope. The parameters argument is not used.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.trader.TraderRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TraderRepositoryDefinition :
    Function2<Scope, DefinitionParameters, TraderRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TraderRepositoryImpl {
        // The three dependencies are passed by position in constructor order.
        return TraderRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
