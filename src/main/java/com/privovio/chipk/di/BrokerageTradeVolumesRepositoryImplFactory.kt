/*
 * Supplies Koin with a BrokerageTradeVolumesRepositoryImpl built from the DataService, DiskCache
 * and User resolved in the requesting scope. The definition parameters go unused.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import module.cache.DiskCache
import module.repository.brokeragetradevolumes.BrokerageTradeVolumesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerageTradeVolumesRepositoryImplFactory :
    (Scope, DefinitionParameters) -> BrokerageTradeVolumesRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerageTradeVolumesRepositoryImpl {
        val service = scope.get<DataService>()
        val cache = scope.get<DiskCache>()
        val user = scope.get<User>()
        // Named arguments tie each resolved dependency to its constructor slot. A fresh repository
        // is constructed on every invocation of this factory.
        return BrokerageTradeVolumesRepositoryImpl(
            dataService = service,
            diskCache = cache,
            user = user
        )
    }
}
