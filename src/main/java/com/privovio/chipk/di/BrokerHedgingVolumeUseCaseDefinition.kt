/*
 * Supplies Koin with a factory for the hedging-volume use case: it fetches a
 * BrokerVolumeRepository from the scope and hands it to the use case constructor.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository
import module.usecase.kchart.subchart.volume.BrokerHedgingVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 證券商各類避險進出量Usecase
 */
internal object BrokerHedgingVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, BrokerHedgingVolumeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerHedgingVolumeUseCase {
        // The declared type tells Koin's reified get which definition to resolve, and Koin throws
        // here if nothing is bound to that type.
        val repository: BrokerVolumeRepository = scope.get()
        return BrokerHedgingVolumeUseCase(repository)
    }
}
