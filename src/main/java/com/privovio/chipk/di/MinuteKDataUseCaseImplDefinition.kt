/*
 * Creates a MinuteKDataUseCaseImpl whose minuteKRepository is resolved from the Koin scope by
 * type, leaving definition parameters unused.
 */
package com.privovio.chipk.di

import module.usecase.kchart.minutek.MinuteKDataUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MinuteKDataUseCaseImplDefinition:(Scope,DefinitionParameters) -> MinuteKDataUseCaseImpl
    get() = {scope: Scope,_: DefinitionParameters ->
        MinuteKDataUseCaseImpl(
            minuteKRepository = scope.get()
        )
    }
