/*
 * Supplies an IndexBrokerSelfOwnVolumeUseCase to Koin by resolving the self-own volume repository
 * and passing it as the use case's sole constructor argument.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerSelfOwnVolumeRepository
import module.usecase.kchart.index.IndexBrokerSelfOwnVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexBrokerSelfOwnVolumeUseCase] 實作依賴
 */
internal object IndexBrokerSelfOwnVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, IndexBrokerSelfOwnVolumeUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): IndexBrokerSelfOwnVolumeUseCase {
        // Resolution fails with an exception if IndexBrokerSelfOwnVolumeRepository is not
        // registered in this scope.
        val repository = scope.get<IndexBrokerSelfOwnVolumeRepository>()
        return IndexBrokerSelfOwnVolumeUseCase(
            indexBrokerSelfOwnVolumeRepository = repository
        )
    }
}
