package com.privovio.chipk.di

import module.repository.inventory.InventoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryRepositoryFactory : Function2<Scope, DefinitionParameters, InventoryRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InventoryRepository {
        // The websocket signal, HTTP signal and user must all be defined in the
        // same scope, or resolution throws.
        return InventoryRepository(
            inventoryWebSocketSignal = scope.get(),
            inventoryHttpSignal = scope.get(),
            user = scope.get()
        )
    }
}
