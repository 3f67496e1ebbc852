/*
 * Provides an IndexBrokerVolumeUseCase by fetching IndexBrokerVolumeRepository from the Koin scope
 * and injecting it through the named constructor parameter.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerVolumeRepository
import module.usecase.kchart.index.IndexBrokerVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexBrokerVolumeUseCase] 物件實作
 */
internal object IndexBrokerVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, IndexBrokerVolumeUseCase> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): IndexBrokerVolumeUseCase {
        // Whatever definition is registered for this repository type in the scope supplies it.
        val repository = scope.get<IndexBrokerVolumeRepository>()
        return IndexBrokerVolumeUseCase(
            indexBrokerVolumeRepository = repository
        )
    }
}
