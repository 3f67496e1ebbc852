package com.privovio.chipk.di

import module.usecase.customgroup.CustomGroupUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
class CustomGroupUseCaseGet(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> CustomGroupUseCase {
    /**
     * Callers' scope and parameters are dropped; the instance always comes from the domain scope
     * under this qualifier, and null means unqualified.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupUseCase =
        domainScope.get(CustomGroupUseCase::class, qualifier, null)
}
