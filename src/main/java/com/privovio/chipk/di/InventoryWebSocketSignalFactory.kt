/*
 * Creates an inventory websocket signal with no dependencies. The inventory repository factory
 * resolves it from the same scope as the HTTP signal and user.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.inventorywebsocket.InventoryWebSocketSignal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryWebSocketSignalFactory : Function2<Scope, DefinitionParameters, InventoryWebSocketSignal> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InventoryWebSocketSignal {
        return InventoryWebSocketSignal()
    }
}
