/*
 * Assembles an IndexBrokerHedgingVolumeRepository as a Koin definition function: a MobileService,
 * DiskCache, Gson and User are pulled from the scope and passed as named constructor arguments.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import module.cache.DiskCache
import module.repository.kchart.index.IndexBrokerHedgingVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexBrokerHedgingVolumeRepository] 資料來源實作
 */
internal object IndexBrokerHedgingVolumeRepositoryDefinition : Function2<Scope, DefinitionParameters, IndexBrokerHedgingVolumeRepository> {
    /**
     * The params argument is unused; all four collaborators come from the scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): IndexBrokerHedgingVolumeRepository {
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val gson = scope.get<Gson>()
        // Each get throws if its type is not defined in the scope.
        val user = scope.get<User>()
        return IndexBrokerHedgingVolumeRepository(
            mobileService = mobileService,
            diskCache = diskCache,
            gson = gson,
            user = user
        )
    }
}
