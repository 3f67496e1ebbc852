/*
 * Koin definition for CostDataRepositoryImpl: mobileService, diskCache and user are each fetched
 * from the scope by the type of that parameter, and definition parameters go unused.
 */
package com.privovio.chipk.di

import module.repository.kchart.cost.CostDataRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CostDataRepositoryImplDefinition: (Scope, DefinitionParameters) -> CostDataRepositoryImpl
    get() =
        { scope: Scope, _: DefinitionParameters ->
            CostDataRepositoryImpl(
                mobileService = scope.get(),
                diskCache = scope.get(),
                user = scope.get()
            )
        }
