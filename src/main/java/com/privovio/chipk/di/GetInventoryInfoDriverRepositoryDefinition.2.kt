/*
 * Builds a GetInventoryInfoDriverRepository from two positional scope lookups, each resolved by
 * the type of its constructor slot, so both types must be registered in Koin.
 */
package com.privovio.chipk.di

import module.repository.inventory.GetInventoryInfoDriverRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val GetInventoryInfoDriverRepositoryDefinition: (Scope, DefinitionParameters) -> GetInventoryInfoDriverRepository
    get() =
        { scope: Scope, _: DefinitionParameters ->
            GetInventoryInfoDriverRepository(
                scope.get(),
                scope.get()
            )
        }
