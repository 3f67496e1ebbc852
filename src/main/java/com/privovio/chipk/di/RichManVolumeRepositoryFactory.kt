/*
 * Supplies RichManVolumeRepository to a Koin definition by looking it up in domainScope under the
 * stored qualifier. The requesting scope therefore shares domainScope's binding instead of
 * defining its own.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.richmanvolume.RichManVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves RichManVolumeRepository from the domain scope.
class RichManVolumeRepositoryFactory(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, RichManVolumeRepository> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): RichManVolumeRepository {
        // Passing null for parameters sends no definition parameters. If domainScope has no
        // RichManVolumeRepository bound with this qualifier, Koin throws here.
        return domainScope.get(RichManVolumeRepository::class, qualifier, null)
    }
}
