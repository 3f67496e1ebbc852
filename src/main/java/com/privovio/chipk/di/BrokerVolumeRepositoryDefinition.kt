/*
 * Builds the concrete broker volume repository by pulling the mobile backend service, the disk
 * cache and the current User from the Koin scope, and passing them to BrokerVolumeRepositoryImpl.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 券商進出量repository
 */
internal object BrokerVolumeRepositoryDefinition : Function2<Scope, DefinitionParameters, BrokerVolumeRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerVolumeRepositoryImpl {
        val mobileService: MobileService = scope.get()
        val diskCache: DiskCache = scope.get()
        val user: User = scope.get()
        // Arguments are positional, so keep the service, cache and user order in step with the
        // constructor.
        return BrokerVolumeRepositoryImpl(
            mobileService, diskCache, user
        )
    }
}
