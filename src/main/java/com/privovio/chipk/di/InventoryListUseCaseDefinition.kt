/*
 * Builds an InventoryListUseCase from two positional Koin lookups, each typed by its constructor
 * slot, so both must be registered in the scope.
 */
package com.privovio.chipk.di

import module.usecase.inventory.InventoryListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val InventoryListUseCaseDefinition: (Scope, DefinitionParameters) -> InventoryListUseCase
    get() =
        { scope: Scope, _: DefinitionParameters ->
            InventoryListUseCase(
                scope.get(),
                scope.get()
            )
        }
