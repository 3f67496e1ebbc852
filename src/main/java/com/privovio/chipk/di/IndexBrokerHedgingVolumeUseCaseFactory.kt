/*
 * Wraps a qualified IndexBrokerHedgingVolumeUseCase lookup as a Koin definition function that
 * returns the instance as Any.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexBrokerHedgingVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class IndexBrokerHedgingVolumeUseCaseFactory(private val qualifier: Qualifier) :
    Function2<Scope, DefinitionParameters, Any> {
    /**
     * Neither argument is used, so the result depends only on the qualifier and on what
     * domainScope resolves for it.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Resolved from the shared domain scope, not from the requesting scope.
        return domainScope.get<IndexBrokerHedgingVolumeUseCase>(qualifier = qualifier)
    }
}
