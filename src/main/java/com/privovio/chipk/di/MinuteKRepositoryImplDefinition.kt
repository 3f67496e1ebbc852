/*
 * Builds a MinuteKRepositoryImpl, fetching minuteKService and user from the Koin scope by the
 * types of those parameters; definition parameters are ignored.
 */
package com.privovio.chipk.di

import module.repository.kchart.minutek.MinuteKRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MinuteKRepositoryImplDefinition:(Scope,DefinitionParameters) -> MinuteKRepositoryImpl
    get() = {scope: Scope,_: DefinitionParameters ->
        MinuteKRepositoryImpl(
            minuteKService = scope.get(),
            user = scope.get()
        )
    }
