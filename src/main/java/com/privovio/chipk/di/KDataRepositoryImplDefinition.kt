/*
 * Koin definition for KDataRepositoryImpl: mobileService, diskCache and user are each resolved
 * from the scope by parameter type, while definition parameters are ignored.
 */
package com.privovio.chipk.di

import module.repository.kchart.maink.KDataRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val KDataRepositoryImplDefinition: (Scope, DefinitionParameters) -> KDataRepositoryImpl
    get() =
        { scope: Scope, _: DefinitionParameters ->
            KDataRepositoryImpl(
                mobileService = scope.get(),
                diskCache = scope.get(),
                user = scope.get()
            )
        }
