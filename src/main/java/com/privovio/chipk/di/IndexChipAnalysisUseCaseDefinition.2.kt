/*
 * Gives Koin a factory for the index chip analysis use case, whose only dependency is a repository
 * assembled here. The parameters argument is unused.
 */
package com.privovio.chipk.di

import module.repository.indexanalysis.IndexChipAnalysisRepositoryImpl
import module.usecase.indexanalysis.IndexChipAnalysisUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * IndexChipAnalysisUseCase 相關物件在 module 中的定義
 */
internal object IndexChipAnalysisUseCaseDefinition: (Scope, DefinitionParameters) -> IndexChipAnalysisUseCaseImpl {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): IndexChipAnalysisUseCaseImpl {
        // The repository is built fresh on each invoke from four scope-resolved collaborators, one
        // of them a JSON parser. No trade date use case is passed here.
        return IndexChipAnalysisUseCaseImpl(
            indexChipAnalysisRepository = IndexChipAnalysisRepositoryImpl(
                chipKServiceV2 = scope.get(),
                diskCache = scope.get(),
                user = scope.get(),
                jsonParser = scope.get()
            ))
    }
}
