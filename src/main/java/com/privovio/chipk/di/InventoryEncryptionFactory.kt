/*
 * Builds inventory encryption from the scope's Gson instance and RSA key store helper. Both must
 * be resolvable when this runs.
 */
package com.privovio.chipk.di

import module.usecase.inventory.InventoryEncryption
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InventoryEncryptionFactory : Function2<Scope, DefinitionParameters, InventoryEncryption> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InventoryEncryption {
        return InventoryEncryption(
            gson = scope.get(),
            rsaKeyStoreHelper = scope.get()
        )
    }
}
