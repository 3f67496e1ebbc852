/*
 * Creates MysteryBrokerRepositoryImpl for Koin from the mobile service, user and disk cache
 * resolved in the requesting scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.mysterybroker.MysteryBrokerRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MysteryBrokerRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, MysteryBrokerRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MysteryBrokerRepositoryImpl {
        // The order here is service, user, cache, matching this constructor. Each get fails if its
        // type is not registered.
        return MysteryBrokerRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<User>(),
            scope.get<DiskCache>()
        )
    }
}
