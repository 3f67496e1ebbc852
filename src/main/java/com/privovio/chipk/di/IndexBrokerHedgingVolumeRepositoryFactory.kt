/*
 * Adapts a qualified IndexBrokerHedgingVolumeRepository lookup into a Koin definition function,
 * handing the instance back typed as Any.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerHedgingVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class IndexBrokerHedgingVolumeRepositoryFactory(private val qualifier: Qualifier) :
    Function2<Scope, DefinitionParameters, Any> {
    /**
     * The scope and parameters are both ignored, so every caller gets whatever domainScope holds
     * for this qualifier.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Resolved from the shared domain scope, not from the requesting scope.
        return domainScope.get<IndexBrokerHedgingVolumeRepository>(qualifier = qualifier)
    }
}
