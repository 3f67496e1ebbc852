/*
 * Creates an IndexCompositeRepositoryImpl for Koin, resolving a mobile service, disk cache and
 * user from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.indexcomposite.IndexCompositeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [IndexCompositeRepositoryImpl] 的實例
 */
object IndexCompositeRepositoryDefinition : (Scope, DefinitionParameters) -> IndexCompositeRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): IndexCompositeRepositoryImpl {
        // The result type is the implementation class, so consumers asking for the interface
        // depend on how this definition is bound.
        return IndexCompositeRepositoryImpl(
            mobileService = scope.get(),
            diskCache = scope.get(),
            user = scope.get()
        )
    }
}
