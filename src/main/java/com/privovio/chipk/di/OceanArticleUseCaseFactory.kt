/*
 * Returns OceanArticleUseCase for a Koin definition by resolving it under the stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.oceanarticle.OceanArticleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OceanArticleUseCaseFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, OceanArticleUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): OceanArticleUseCase {
        // The value comes from domainScope, and both arguments are unused.
        return domainScope.get(qualifier = qualifier)
    }
}
