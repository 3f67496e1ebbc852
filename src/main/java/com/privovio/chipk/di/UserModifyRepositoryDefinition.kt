/*
 * Builds a UserModifyRepositoryImpl from the DiskCache and User registered in the Koin scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import module.cache.DiskCache
import module.repository.usermodify.UserModifyRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserModifyRepositoryDefinition : Function2<Scope, DefinitionParameters, UserModifyRepositoryImpl> {
    /**
     * Both the article and channel operation use case definitions request a UserModifyRepository
     * from the scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): UserModifyRepositoryImpl = UserModifyRepositoryImpl(
        diskCache = scope.get<DiskCache>(),
        user = scope.get<User>()
    )
}
