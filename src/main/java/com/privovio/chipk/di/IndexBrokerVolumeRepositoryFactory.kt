/*
 * Hands Koin an IndexBrokerVolumeRepository by looking it up in domainScope with the stored
 * qualifier.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class IndexBrokerVolumeRepositoryFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, IndexBrokerVolumeRepository> {

    /**
     * factory and it are unused, so the result is always the one bound in domainScope, not in the
     * scope Koin passes in.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): IndexBrokerVolumeRepository {
        return domainScope.get(qualifier = qualifier)
    }
}
