/*
 * Factory for the broker self-buy/self-sell volume use case, which resolves the same
 * BrokerVolumeRepository type as the hedging-volume factory and wraps it in
 * BrokerSelfOwnVolumeUseCase.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository
import module.usecase.kchart.subchart.volume.BrokerSelfOwnVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 券商自買自賣進出量Usecase
 */
internal object BrokerSelfOwnVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, BrokerSelfOwnVolumeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerSelfOwnVolumeUseCase {
        // Resolution goes by the declared interface type, so whichever definition is bound to
        // BrokerVolumeRepository is the one used.
        val repository: BrokerVolumeRepository = scope.get()
        return BrokerSelfOwnVolumeUseCase(repository)
    }
}
