/*
 * Builds a TraderUseCaseImpl for Koin around a repository resolved from the scope.
 */
package com.privovio.chipk.di

import module.repository.trader.TraderRepository
import module.usecase.trader.TraderUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TraderUseCaseDefinition :
    Function2<Scope, DefinitionParameters, TraderUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TraderUseCaseImpl {
        // The lookup uses the TraderRepository interface, so a definition must be registered under
        // it.
        return TraderUseCaseImpl(
            scope.get<TraderRepository>()
        )
    }
}
