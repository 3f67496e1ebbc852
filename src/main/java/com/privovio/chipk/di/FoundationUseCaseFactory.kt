/*
 * Resolves FoundationUseCase for a Koin definition by delegating to domainScope with the stored
 * qualifier. Whatever requests it receives domainScope's binding, not one from its own scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.foundation.FoundationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves FoundationUseCase from the domain scope.
class FoundationUseCaseFactory(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FoundationUseCase> {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): FoundationUseCase {
        // No definition parameters are forwarded because the third argument is null. The lookup
        // throws if domainScope holds no FoundationUseCase for this qualifier.
        return domainScope.get(FoundationUseCase::class, qualifier, null)
    }
}
