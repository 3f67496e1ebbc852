/*
 * Creates a KDataUseCaseImpl whose kDataRepository is taken from the Koin scope by the parameter's
 * type; definition parameters go unused.
 */
package com.privovio.chipk.di

import module.usecase.kchart.maink.KDataUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val KDataUseCaseImplDefinition: (Scope, DefinitionParameters) -> KDataUseCaseImpl
    get() =
        { scope: Scope, _: DefinitionParameters ->
            KDataUseCaseImpl(
                kDataRepository = scope.get()
            )
        }
