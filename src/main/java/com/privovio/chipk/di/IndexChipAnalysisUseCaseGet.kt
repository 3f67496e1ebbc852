package com.privovio.chipk.di

import module.usecase.indexanalysis.IndexChipAnalysisUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
class IndexChipAnalysisUseCaseGet(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> IndexChipAnalysisUseCase {
    /**
     * Scope and parameters from the caller are unused; the instance always comes from the domain
     * scope for this qualifier, with null meaning the unqualified binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndexChipAnalysisUseCase =
        domainScope.get(IndexChipAnalysisUseCase::class, qualifier, null)
}
