package com.privovio.chipk.di

import module.usecase.government.IndexGovernmentInvestUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Returns the IndexGovernmentInvestUseCase already kept in domainScope under qualifier, so callers
 * in any scope see one shared object.
 */
internal class IndexGovernmentInvestUseCaseFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, Any> {
    // Resolves from the shared domain scope, not from the requesting scope.
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        // Neither the passed scope nor parameters affect the result.
        return domainScope.get<IndexGovernmentInvestUseCase>(qualifier)
    }
}
