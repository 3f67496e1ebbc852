/*
 * Constructs MacdRepositoryImpl for the container, fetching the MobileService, DiskCache and User
 * from the given scope and passing them as named constructor arguments.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import kotlin.jvm.functions.Function2
import module.cache.DiskCache
import module.repository.kchart.subchart.macd.MacdRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MacdRepositoryImplDefinition : Function2<Scope, DefinitionParameters, MacdRepositoryImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters): MacdRepositoryImpl {
        // The three lookups run in this order on every call of invoke, and a missing definition
        // for any of them stops construction at that line with a Koin resolution error.
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val user = scope.get<User>()
        return MacdRepositoryImpl(
            mobileService = mobileService,
            diskCache = diskCache,
            user = user
        )
    }

}
