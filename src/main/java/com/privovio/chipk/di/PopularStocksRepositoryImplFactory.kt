/*
 * Supplies Koin with a PopularStocksRepositoryImpl built from the MobileService, DiskCache and
 * User resolved in the requesting scope. The definition parameters are never read.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.popularstocks.PopularStocksRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PopularStocksRepositoryImplFactory : (Scope, DefinitionParameters) -> PopularStocksRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PopularStocksRepositoryImpl {
        val service = scope.get<MobileService>()
        val cache = scope.get<DiskCache>()
        val user = scope.get<User>()
        // Named arguments keep each dependency matched to its constructor parameter. Every
        // invocation constructs a separate repository.
        return PopularStocksRepositoryImpl(
            mobileService = service,
            diskCache = cache,
            user = user
        )
    }
}
