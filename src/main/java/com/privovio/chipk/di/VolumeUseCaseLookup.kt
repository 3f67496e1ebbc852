/*
 * Looks up a VolumeUseCase in domainScope by the qualifier given at construction, so a Koin
 * definition using it returns the instance domainScope already holds.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class VolumeUseCaseLookup(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, VolumeUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): VolumeUseCase {
        return domainScope.get(
            qualifier = qualifier
        )
    }
}
