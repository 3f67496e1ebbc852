/*
 * Builds a GetIndexCompositeUseCaseImpl for Koin, wiring in the index composite repository taken
 * from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.indexcomposite.IndexCompositeRepository
import module.usecase.indexcomposite.GetIndexCompositeUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [GetIndexCompositeUseCaseImpl] 的實例
 */
object GetIndexCompositeUseCaseDefinition : (Scope, DefinitionParameters) -> GetIndexCompositeUseCaseImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetIndexCompositeUseCaseImpl {
        return GetIndexCompositeUseCaseImpl(
            indexCompositeRepository = scope.get<IndexCompositeRepository>()
        )
    }
}
