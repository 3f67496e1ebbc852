/*
 * Builds a BasicInformationUseCaseImpl around a newly constructed BasicInformationRepositoryImpl,
 * and takes the repository's three constructor arguments from the Koin scope. The passed
 * DefinitionParameters are ignored.
 */
package com.privovio.chipk.di

import module.repository.basicinformation.BasicInformationRepositoryImpl
import module.usecase.basicinformation.BasicInformationUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BasicInformationUseCaseFactory : Function2<Scope, DefinitionParameters, BasicInformationUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BasicInformationUseCaseImpl {
        // Each scope.get() infers the type it looks up from the matching constructor parameter.
        return BasicInformationUseCaseImpl(
            BasicInformationRepositoryImpl(
                scope.get(),
                scope.get(),
                scope.get()
            )
        )
    }
}
