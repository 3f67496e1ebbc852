/*
 * Supplies MainForceVolumeUseCase to Koin by fetching it, under the stored qualifier, from the
 * scope that getDomainScope() returns.
 */
package com.privovio.chipk.di

import module.usecase.mainforcevolume.MainForceVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MainForceVolumeUseCaseResolver(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, MainForceVolumeUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): MainForceVolumeUseCase {
        // Neither the scope nor the parameters Koin supplies are used, so every call resolves
        // through getDomainScope() with the qualifier alone.
        return getDomainScope().get(qualifier = qualifier)
    }
}
