/*
 * Builds a FuturesKDataUseCase whose single constructor argument is looked up in the Koin scope by
 * its declared type, ignoring definition parameters.
 */
package com.privovio.chipk.di

import module.usecase.productk.FuturesKDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val FuturesKDataUseCaseDefinition: (Scope, DefinitionParameters) -> FuturesKDataUseCase
    get() =
        { scope: Scope, _: DefinitionParameters ->
            FuturesKDataUseCase(
                scope.get()
            )
        }
