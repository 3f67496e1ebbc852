/*
 * Creates an IndexRepository for Koin from a service, disk cache and user resolved in the calling
 * scope.
 */
package com.privovio.chipk.di

import module.repository.productk.IndexRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [IndexRepository] 的實例
 */
object IndexRepositoryDefinition : (Scope, DefinitionParameters) -> IndexRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): IndexRepository {
        // Each scope.get() infers its type from the parameter, and Koin throws if any is unbound.
        return IndexRepository(
            chipKServiceV2 = scope.get(),
            diskCache = scope.get(),
            user = scope.get(),
        )
    }
}
