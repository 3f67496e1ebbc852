/*
 * Builds an IndexInvestmentTrustVolumeUseCase for Koin from an
 * IndexInvestmentTrustVolumeRepository resolved in the scope; params is not read.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInvestmentTrustVolumeRepository
import module.usecase.kchart.index.IndexInvestmentTrustVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexInvestmentTrustVolumeUseCase] 依賴實作
 */
internal object IndexInvestmentTrustVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, IndexInvestmentTrustVolumeUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): IndexInvestmentTrustVolumeUseCase {
        val repository = scope.get<IndexInvestmentTrustVolumeRepository>()
        // The repository is passed positionally, so the call relies on it being the constructor's
        // first parameter.
        return IndexInvestmentTrustVolumeUseCase(repository)
    }
}
