/*
 * Turns a qualified IndexBrokerSelfOwnVolumeRepository lookup into a Koin definition function
 * whose result is typed as Any.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerSelfOwnVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class IndexBrokerSelfOwnVolumeRepositoryFactory(private val qualifier: Qualifier) :
    Function2<Scope, DefinitionParameters, Any> {
    /**
     * The requesting scope and its parameters play no part; only the stored qualifier selects the
     * instance.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Resolved from the shared domain scope, not from the requesting scope.
        return domainScope.get<IndexBrokerSelfOwnVolumeRepository>(qualifier = qualifier)
    }
}
