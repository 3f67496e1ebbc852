/*
 * Provides OceanArticleRepository to a Koin definition by fetching it under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oceanarticle.OceanArticleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OceanArticleRepositoryFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, OceanArticleRepository> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): OceanArticleRepository {
        // It resolves from domainScope, ignoring the supplied Scope and parameters.
        return domainScope.get(qualifier = qualifier)
    }
}
