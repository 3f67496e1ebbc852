/*
 * Resolves a MobileService, DiskCache, Gson and User from the Koin scope and constructs an
 * IndexInstitutionalInvestorsVolumeRepository with them as named arguments.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import module.cache.DiskCache
import module.repository.kchart.index.IndexInstitutionalInvestorsVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 法人交易量的指數資料來源
 */
internal object IndexInstitutionalInvestorsVolumeRepositoryDefinition : Function2<Scope, DefinitionParameters, IndexInstitutionalInvestorsVolumeRepository> {
    /**
     * params is unused; the scope alone determines the collaborators.
     */
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): IndexInstitutionalInvestorsVolumeRepository {
        val mobileService = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val gson = scope.get<Gson>()
        // All four lookups finish before construction starts, so a missing definition throws
        // before any repository exists.
        val user = scope.get<User>()

        return IndexInstitutionalInvestorsVolumeRepository(
            mobileService = mobileService,
            diskCache = diskCache,
            gson = gson,
            user = user
        )
    }
}
