/*
 * Supplies an InstantTickUseCaseImpl backed by an InstantTickRepositoryWebSocket2Impl, which takes
 * its single dependency from the Koin scope.
 */
package com.privovio.chipk.di

import module.repository.instanttick.InstantTickRepositoryWebSocket2Impl
import module.usecase.instanttick.InstantTickUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InstantTickUseCaseFactory : Function2<Scope, DefinitionParameters, InstantTickUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InstantTickUseCaseImpl {
        // A new repository and use case are created on every call rather than reused.
        return InstantTickUseCaseImpl(
            InstantTickRepositoryWebSocket2Impl(
                scope.get()
            )
        )
    }
}
