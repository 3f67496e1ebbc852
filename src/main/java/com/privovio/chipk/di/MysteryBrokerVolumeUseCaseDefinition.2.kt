/*
 * Gives Koin a MysteryBrokerVolumeUseCase built on a MysteryBrokerVolumeRepository resolved from
 * the scope.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.mysterybrokervolume.MysteryBrokerVolumeRepository
import module.usecase.kchart.subchart.volume.MysteryBrokerVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DI 神秘券商 useCase
 */
internal object MysteryBrokerVolumeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, MysteryBrokerVolumeUseCase> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MysteryBrokerVolumeUseCase {
        // The repository type comes from the mysterybrokervolume package while the use case sits
        // under the volume package. The lookup is by interface type, so any binding for
        // MysteryBrokerVolumeRepository satisfies it.
        val mysteryBrokerVolumeRepository = scope.get<MysteryBrokerVolumeRepository>()
        return MysteryBrokerVolumeUseCase(mysteryBrokerVolumeRepository = mysteryBrokerVolumeRepository)
    }
}
