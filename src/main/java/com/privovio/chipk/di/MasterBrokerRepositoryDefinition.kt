/*
 * Builds the master broker repository for Koin from the scope's disk cache, data service and user,
 * passed by name to the implementation.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import module.cache.DiskCache
import module.repository.masterbroker.MasterBrokerRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 主力分點的 repository
 */
internal object MasterBrokerRepositoryDefinition : (Scope, DefinitionParameters) -> MasterBrokerRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MasterBrokerRepositoryImpl {
        val diskCache = scope.get<DiskCache>()
        // The local name service holds the DataService and is passed as the dataService argument.
        val service = scope.get<DataService>()
        val user = scope.get<User>()
        return MasterBrokerRepositoryImpl(
            diskCache = diskCache,
            dataService = service,
            user = user
        )
    }
}
