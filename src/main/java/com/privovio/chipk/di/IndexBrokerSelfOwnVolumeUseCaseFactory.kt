/*
 * Exposes a qualified IndexBrokerSelfOwnVolumeUseCase lookup as a Koin definition function
 * returning Any.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexBrokerSelfOwnVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class IndexBrokerSelfOwnVolumeUseCaseFactory(private val qualifier: Qualifier) :
    Function2<Scope, DefinitionParameters, Any> {
    /**
     * Scope and parameters are ignored, so every invocation asks domainScope for the same
     * qualified instance.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Resolved from the shared domain scope, not from the requesting scope.
        return domainScope.get<IndexBrokerSelfOwnVolumeUseCase>(qualifier = qualifier)
    }
}
