/*
 * Creates an IndexBrokerVolumeRepository for Koin, resolving a MobileService, DiskCache, Gson and
 * User from the scope and forwarding them unchanged as named constructor arguments.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import module.cache.DiskCache
import module.repository.kchart.index.IndexBrokerVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexBrokerVolumeRepository] 資料來源依賴實作
 */
internal object IndexBrokerVolumeRepositoryDefinition : Function2<Scope, DefinitionParameters, IndexBrokerVolumeRepository> {
    /**
     * The definition ignores params, so the repository depends only on what the scope provides.
     */
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): IndexBrokerVolumeRepository {
        // These four lookups mirror the hedging and self-own repository definitions.
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val gson = scope.get<Gson>()
        val user = scope.get<User>()
        return IndexBrokerVolumeRepository(
            mobileService = mobileService,
            diskCache = diskCache,
            gson = gson,
            user = user
        )
    }
}
