/*
 * Wraps the hedging-volume repository in an IndexBrokerHedgingVolumeUseCase, exposing it as a Koin
 * definition function that takes a scope and unused parameters.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerHedgingVolumeRepository
import module.usecase.kchart.index.IndexBrokerHedgingVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [IndexBrokerHedgingVolumeUseCase] 實作
 */
internal object IndexBrokerHedgingVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, IndexBrokerHedgingVolumeUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): IndexBrokerHedgingVolumeUseCase {
        // Needs an IndexBrokerHedgingVolumeRepository definition in the scope, such as the
        // matching repository definition.
        val repository = scope.get<IndexBrokerHedgingVolumeRepository>()
        return IndexBrokerHedgingVolumeUseCase(
            indexBrokerHedgingVolumeRepository = repository
        )
    }
}
