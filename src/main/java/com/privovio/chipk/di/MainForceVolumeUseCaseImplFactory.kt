/*
 * Creates a MainForceVolumeUseCaseImpl from the MainForceVolumeRepository found in the scope,
 * ignoring the definition parameters.
 */
package com.privovio.chipk.di

import module.repository.mainforcevolume.MainForceVolumeRepository
import module.usecase.mainforcevolume.MainForceVolumeUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainForceVolumeUseCaseImplFactory : (Scope, DefinitionParameters) -> MainForceVolumeUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainForceVolumeUseCaseImpl {
        // The lookup is by the interface type, so the scope must bind an implementation to
        // MainForceVolumeRepository.
        val repository = scope.get<MainForceVolumeRepository>()
        return MainForceVolumeUseCaseImpl(repository)
    }
}
