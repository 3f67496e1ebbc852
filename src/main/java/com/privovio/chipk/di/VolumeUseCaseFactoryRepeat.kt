/*
 * Resolves VolumeUseCase by delegating to domainScope with the stored qualifier. A definition
 * built from it hands out domainScope's binding instead of one from its own scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves VolumeUseCase from the domain scope.
class VolumeUseCaseFactoryRepeat(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, VolumeUseCase> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): VolumeUseCase {
        // No definition parameters are passed on. The lookup fails with a Koin exception when
        // domainScope has no matching VolumeUseCase.
        return domainScope.get(VolumeUseCase::class, qualifier, null)
    }
}
