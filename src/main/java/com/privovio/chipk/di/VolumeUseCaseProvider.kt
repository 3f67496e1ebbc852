/*
 * Supplies a VolumeUseCase by fetching it from domainScope under the stored qualifier; its body
 * matches VolumeUseCaseLookup, so both return the same lookup result.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class VolumeUseCaseProvider(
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
