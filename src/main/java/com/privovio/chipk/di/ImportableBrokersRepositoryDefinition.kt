/*
 * Creates an ImportableBrokersRepositoryImpl for Koin from three dependencies resolved in the
 * given scope: DiskCache, User and BrokerDataTransmissionService.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import module.cache.DiskCache
import module.repository.inventory.importablebrokers.ImportableBrokersRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImportableBrokersRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ImportableBrokersRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImportableBrokersRepositoryImpl {
        // The arguments are positional, so this order must match the constructor, and the
        // parameters argument is ignored.
        return ImportableBrokersRepositoryImpl(
            scope.get<DiskCache>(),
            scope.get<User>(),
            scope.get<BrokerDataTransmissionService>(),
        )
    }
}
