/*
 * Creates an inventory HTTP signal with no dependencies, ignoring scope and parameters. The
 * inventory repository factory resolves this signal from the scope.
 */
package com.privovio.chipk.di

import module.repository.inventory.InventoryHttpSignal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryHttpSignalFactory : Function2<Scope, DefinitionParameters, InventoryHttpSignal> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InventoryHttpSignal {
        return InventoryHttpSignal()
    }
}
