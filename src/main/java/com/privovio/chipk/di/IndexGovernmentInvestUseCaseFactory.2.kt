/*
 * Builds an IndexGovernmentInvestUseCaseImpl over a fresh IndexGovernmentInvestRepositoryImpl on
 * each invocation. It resolves the repository's three constructor arguments from the scope by
 * their parameter types, and passed parameters go unused.
 */
package com.privovio.chipk.di

import module.repository.government.IndexGovernmentInvestRepositoryImpl
import module.usecase.government.IndexGovernmentInvestUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IndexGovernmentInvestUseCaseFactory : Function2<Scope, DefinitionParameters, IndexGovernmentInvestUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IndexGovernmentInvestUseCaseImpl = IndexGovernmentInvestUseCaseImpl(
        IndexGovernmentInvestRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
    )
}
