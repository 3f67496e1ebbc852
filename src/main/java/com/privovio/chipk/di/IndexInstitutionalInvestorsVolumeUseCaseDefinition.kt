/*
 * Produces an IndexInstitutionalInvestorsVolumeUseCase for Koin, with the institutional-investors
 * volume repository resolved from the scope as its single dependency.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInstitutionalInvestorsVolumeRepository
import module.usecase.kchart.index.IndexInstitutionalInvestorsVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexInstitutionalInvestorsVolumeUseCase] 實作依賴
 */
internal object IndexInstitutionalInvestorsVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, IndexInstitutionalInvestorsVolumeUseCase> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): IndexInstitutionalInvestorsVolumeUseCase {
        // This lookup relies on an IndexInstitutionalInvestorsVolumeRepository definition, such as
        // the one built from MobileService, DiskCache, Gson and User.
        val repository = scope.get<IndexInstitutionalInvestorsVolumeRepository>()
        return IndexInstitutionalInvestorsVolumeUseCase(
            indexInstitutionalInvestorsVolumeRepository = repository
        )
    }
}
