/*
 * Creates an RsaKeyRepository for Koin from a disk cache, a transmission service and a user. Being
 * internal, it is visible only within its module.
 */
package com.privovio.chipk.di

import module.repository.inventory.RsaKeyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [RsaKeyRepository] 的實例
 */
internal object RsaKeyRepositoryDefinition : (Scope, DefinitionParameters) -> RsaKeyRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): RsaKeyRepository {
        // Each argument is resolved by type, and a missing binding makes Koin throw.
        return RsaKeyRepository(
            diskCache = scope.get(),
            brokerDataTransmissionService = scope.get(),
            user = scope.get()
        )
    }
}
