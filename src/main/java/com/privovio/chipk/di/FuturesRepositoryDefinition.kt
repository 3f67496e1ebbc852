/*
 * Creates a FuturesRepository for Koin from a service, a disk cache and a user, all resolved in
 * the calling scope.
 */
package com.privovio.chipk.di

import module.repository.productk.FuturesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [FuturesRepository] 的實例
 */
object FuturesRepositoryDefinition : (Scope, DefinitionParameters) -> FuturesRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): FuturesRepository {
        // Each argument's type is inferred from the constructor, so all three need bindings in the
        // scope.
        return FuturesRepository(
            chipKServiceV2 = scope.get(),
            diskCache = scope.get(),
            user = scope.get(),
        )
    }
}
