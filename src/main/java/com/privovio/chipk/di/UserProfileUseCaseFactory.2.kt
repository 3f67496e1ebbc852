/*
 * Builds UserProfileUseCaseImpl for Koin from a single dependency resolved from the scope.
 */
package com.privovio.chipk.di

import module.usecase.userprofile.UserProfileUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileUseCaseFactory : (Scope, DefinitionParameters) -> UserProfileUseCaseImpl {
    /**
     * The dependency is matched by inferred type, and any definition parameters passed in are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserProfileUseCaseImpl =
        UserProfileUseCaseImpl(
            scope.get()
        )
}
