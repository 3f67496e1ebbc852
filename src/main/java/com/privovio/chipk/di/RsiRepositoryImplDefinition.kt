/*
 * Builds RsiRepositoryImpl with the same three dependencies as the KD and MACD repositories,
 * MobileService, DiskCache and User, all resolved from the Koin scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import kotlin.jvm.functions.Function2
import module.cache.DiskCache
import module.repository.kchart.subchart.rsi.RsiRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RsiRepositoryImplDefinition : Function2<Scope, DefinitionParameters, RsiRepositoryImpl> {

    override fun invoke(scope: Scope, params: DefinitionParameters): RsiRepositoryImpl {
        // Dependencies are looked up only by type, without a qualifier, so each needs an
        // unqualified definition visible from this scope.
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val user = scope.get<User>()
        return RsiRepositoryImpl(
            mobileService = mobileService,
            diskCache = diskCache,
            user = user
        )
    }

}
