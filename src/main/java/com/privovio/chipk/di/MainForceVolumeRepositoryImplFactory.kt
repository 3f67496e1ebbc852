/*
 * Provides Koin a MainForceVolumeRepositoryImpl wired with the MobileService, DiskCache and User
 * resolved in the requesting scope. The definition parameters go unused.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.mainforcevolume.MainForceVolumeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainForceVolumeRepositoryImplFactory :
    (Scope, DefinitionParameters) -> MainForceVolumeRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainForceVolumeRepositoryImpl {
        val service = scope.get<MobileService>()
        val cache = scope.get<DiskCache>()
        val user = scope.get<User>()
        // Unlike the brokerage repositories, this one is given a MobileService rather than a
        // DataService. A new instance is constructed on each invocation.
        return MainForceVolumeRepositoryImpl(
            mobileService = service,
            diskCache = cache,
            user = user
        )
    }
}
