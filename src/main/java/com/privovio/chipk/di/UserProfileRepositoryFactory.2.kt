/*
 * Creates UserProfileRepositoryImpl for Koin, resolving each of its three constructor arguments
 * from the scope.
 */
package com.privovio.chipk.di

import module.repository.userprofile.UserProfileRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileRepositoryFactory :
    (Scope, DefinitionParameters) -> UserProfileRepositoryImpl {
    /**
     * Each get() resolves by the parameter's inferred type, so a missing binding throws when the
     * definition is first requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserProfileRepositoryImpl =
        UserProfileRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
