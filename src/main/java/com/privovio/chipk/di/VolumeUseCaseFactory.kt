/*
 * Supplies VolumeUseCase to a Koin definition by fetching it from domainScope with the stored
 * qualifier. The use case comes from domainScope's bindings rather than the requesting scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves VolumeUseCase from the domain scope.
class VolumeUseCaseFactory(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, VolumeUseCase> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): VolumeUseCase {
        // A null third argument forwards no definition parameters. Koin throws if domainScope
        // lacks a VolumeUseCase for this qualifier.
        return domainScope.get(VolumeUseCase::class, qualifier, null)
    }
}
