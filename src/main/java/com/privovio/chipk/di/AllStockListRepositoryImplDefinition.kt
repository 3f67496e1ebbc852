/*
 * Creates AllStockListRepositoryImpl on request from Koin. It has the shape
 * Scope.(DefinitionParameters) -> T that a Koin definition expects.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.dtnostocks.AllStockListRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllStockListRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, AllStockListRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AllStockListRepositoryImpl {
        // Each get resolves one dependency from the scope and fails if none is registered. The
        // order is MobileService, User, DiskCache, matching this constructor.
        return AllStockListRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<User>(),
            scope.get<DiskCache>()
        )
    }
}
