/*
 * Supplies FoundationRepository to a Koin definition by fetching it from domainScope with the
 * stored qualifier. The instance therefore comes from domainScope's bindings, not from the scope
 * making the request.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.fundation.FoundationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves FoundationRepository from the domain scope.
class FoundationRepositoryFactory(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FoundationRepository> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): FoundationRepository {
        // A null parameters argument passes no definition parameters on. Koin throws if
        // domainScope has no FoundationRepository bound under this qualifier.
        return domainScope.get(FoundationRepository::class, qualifier, null)
    }
}
