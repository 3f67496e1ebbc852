/*
 * Assembles MysteryBrokerVolumeRepositoryImpl from the ChipKServiceV2 client, the disk cache and
 * the current User, all resolved from the Koin scope handed to invoke.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import kotlin.jvm.functions.Function2
import module.cache.DiskCache
import module.repository.kchart.subchart.mysterybrokervolume.MysteryBrokerVolumeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MysteryBrokerVolumeRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, MysteryBrokerVolumeRepositoryImpl> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MysteryBrokerVolumeRepositoryImpl {
        // Unlike the KD, MACD and RSI repositories, this one is built on ChipKServiceV2 instead of
        // MobileService. The local name drops the V2, but the value is passed as chipKServiceV2.
        val chipKService = scope.get<ChipKServiceV2>()
        val diskCache = scope.get<DiskCache>()
        val user = scope.get<User>()

        return MysteryBrokerVolumeRepositoryImpl(
            chipKServiceV2 = chipKService,
            diskCache = diskCache,
            user = user
        )
    }
}
