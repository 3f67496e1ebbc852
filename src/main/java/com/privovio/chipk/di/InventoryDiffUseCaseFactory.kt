/*
 * Builds the inventory diff use case from three scope dependencies: the inventory repository, the
 * inventory encryption and the broker alert source. If any of them is missing, resolution fails.
 */
package com.privovio.chipk.di

import module.usecase.inventory.InventoryDiffUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryDiffUseCaseFactory : Function2<Scope, DefinitionParameters, InventoryDiffUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InventoryDiffUseCase {
        return InventoryDiffUseCase(
            inventoryRepository = scope.get(),
            inventoryEncryption = scope.get(),
            brokerAlertSource = scope.get()
        )
    }
}
