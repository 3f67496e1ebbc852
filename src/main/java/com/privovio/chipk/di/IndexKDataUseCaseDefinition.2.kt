/*
 * Creates an IndexKDataUseCase, fetching its one constructor argument from the Koin scope by
 * declared type; definition parameters go unused.
 */
package com.privovio.chipk.di

import module.usecase.productk.IndexKDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val IndexKDataUseCaseDefinition: (Scope, DefinitionParameters) -> IndexKDataUseCase
    get() =
        { scope: Scope, _: DefinitionParameters ->
            IndexKDataUseCase(
                scope.get()
            )
        }
