/*
 * Builds an IndexBrokerSelfOwnVolumeRepository from four collaborators resolved in the Koin scope,
 * a MobileService, DiskCache, Gson and User, each handed over by parameter name.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import module.cache.DiskCache
import module.repository.kchart.index.IndexBrokerSelfOwnVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexBrokerSelfOwnVolumeRepository] 資料來源實作依賴
 */
internal object IndexBrokerSelfOwnVolumeRepositoryDefinition : Function2<Scope, DefinitionParameters, IndexBrokerSelfOwnVolumeRepository> {
    /**
     * Values passed through params have no effect on the result.
     */
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): IndexBrokerSelfOwnVolumeRepository {
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val gson = scope.get<Gson>()
        // If no User is defined in the scope, get throws and no repository is returned.
        val user = scope.get<User>()
        return IndexBrokerSelfOwnVolumeRepository(
            mobileService = mobileService,
            diskCache = diskCache,
            gson = gson,
            user = user
        )
    }
}
