/*
 * Wires a KdRepositoryImpl from three dependencies resolved out of the Koin scope: the mobile
 * backend service, the disk cache and the current User.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import kotlin.jvm.functions.Function2
import module.cache.DiskCache
import module.repository.kchart.subchart.kd.KdRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KdRepositoryImplDefinition : Function2<Scope, DefinitionParameters, KdRepositoryImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters): KdRepositoryImpl {
        // Each get below throws if the scope has no definition for that type, so all three must be
        // registered before this repository is requested.
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val user = scope.get<User>()
        return KdRepositoryImpl(
            mobileService = mobileService,
            diskCache = diskCache,
            user = user
        )
    }
}
