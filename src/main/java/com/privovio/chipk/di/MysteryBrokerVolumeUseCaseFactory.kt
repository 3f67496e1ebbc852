/*
 * Supplies a MysteryBrokerVolumeUseCase to Koin by looking it up under the stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.MysteryBrokerVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MysteryBrokerVolumeUseCaseFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, MysteryBrokerVolumeUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): MysteryBrokerVolumeUseCase {
        // The lookup goes through domainScope. The Scope and DefinitionParameters passed in are
        // not used.
        return domainScope.get(qualifier = qualifier)
    }
}
