/*
 * Builds a BrokerIdMapUseCaseImpl for Koin. It pulls the DataService, DiskCache and User from the
 * requesting scope, wires them into a new BrokerIdMapRepositoryImpl and passes that repository to
 * the use case. The definition parameters are never read.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import module.cache.DiskCache
import module.repository.brokeridmap.BrokerIdMapRepository
import module.repository.brokeridmap.BrokerIdMapRepositoryImpl
import module.usecase.brokeridmap.BrokerIdMapUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerIdMapUseCaseImplFactory : (Scope, DefinitionParameters) -> BrokerIdMapUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerIdMapUseCaseImpl {
        val service = scope.get<DataService>()
        val cache = scope.get<DiskCache>()
        val user = scope.get<User>()
        // The repository is constructed here rather than resolved from the scope, so every use
        // case built by this factory gets a repository of its own.
        val repository: BrokerIdMapRepository = BrokerIdMapRepositoryImpl(
            dataService = service,
            diskCache = cache,
            user = user
        )
        return BrokerIdMapUseCaseImpl(repository)
    }
}
