/*
 * Creates a DirectorAndSupervisorDetailRepository for Koin, filling its cache, user and service
 * arguments from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.DirectorAndSupervisorDetailRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [DirectorAndSupervisorDetailRepository] 的實例
 */
object DirectorAndSupervisorDetailRepositoryDefinition : (Scope, DefinitionParameters) -> DirectorAndSupervisorDetailRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): DirectorAndSupervisorDetailRepository {
        // A new repository is built on each invocation. Any missing binding for the three inferred
        // types makes Koin throw here.
        return DirectorAndSupervisorDetailRepository(
            diskCache = scope.get(),
            user = scope.get(),
            mobileService = scope.get()
        )
    }
}
