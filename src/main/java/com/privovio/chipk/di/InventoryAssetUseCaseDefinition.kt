/*
 * Koin definition that builds an InventoryAssetUseCase, resolving both constructor arguments by
 * type from the scope.
 */
package com.privovio.chipk.di

import module.usecase.inventory.InventoryAssetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val InventoryAssetUseCaseDefinition: Scope.(DefinitionParameters) -> InventoryAssetUseCase = {
    InventoryAssetUseCase(get(), get())
}
