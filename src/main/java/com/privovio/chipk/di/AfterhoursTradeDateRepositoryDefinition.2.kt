/*
 * Builds the after-hours trade date repository for Koin. It takes the disk cache, the data service
 * and the user from the scope and passes them to the implementation, so each call to invoke
 * creates a new instance.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import module.cache.DiskCache
import module.repository.afterhourstradedate.AfterhoursTradeDateRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 盤後交易的日期
 */
internal object AfterhoursTradeDateRepositoryDefinition : (Scope, DefinitionParameters) -> AfterhoursTradeDateRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AfterhoursTradeDateRepositoryImpl {
        // Each scope.get looks the type up in the Koin scope and throws if no definition is
        // registered for it.
        val cache = scope.get<DiskCache>()
        val dataService = scope.get<DataService>()
        val user = scope.get<User>()
        return AfterhoursTradeDateRepositoryImpl(
            diskCache = cache,
            dataService = dataService,
            user = user
        )
    }
}
