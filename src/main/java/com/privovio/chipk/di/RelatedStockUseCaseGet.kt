package com.privovio.chipk.di

import module.usecase.relatedstock.RelatedStockUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
class RelatedStockUseCaseGet(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> RelatedStockUseCase {
    /**
     * Ignores the given scope and parameters; every resolution is delegated to the domain scope
     * with this qualifier and no parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RelatedStockUseCase =
        domainScope.get(RelatedStockUseCase::class, qualifier, null)
}
