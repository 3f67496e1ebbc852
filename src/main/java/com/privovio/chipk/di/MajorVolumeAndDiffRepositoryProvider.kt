/*
 * Resolves a MajorVolumeAndDiffRepository from domainScope using the qualifier captured at
 * construction, so whichever Koin definition this is plugged into hands back the repository
 * instance that domainScope holds.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MajorVolumeAndDiffRepositoryProvider(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, MajorVolumeAndDiffRepository> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): MajorVolumeAndDiffRepository {
        return domainScope.get(
            qualifier = qualifier
        )
    }
}
