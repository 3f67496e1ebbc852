/*
 * Hands Koin an IndexInvestmentTrustVolumeRepository by fetching it from domainScope with the
 * stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInvestmentTrustVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class IndexInvestmentTrustVolumeRepositoryFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, IndexInvestmentTrustVolumeRepository> {

    /**
     * factory and it are ignored, so a caller in any scope gets whatever domainScope holds for
     * this type and qualifier.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): IndexInvestmentTrustVolumeRepository {
        return domainScope.get(qualifier = qualifier)
    }
}
