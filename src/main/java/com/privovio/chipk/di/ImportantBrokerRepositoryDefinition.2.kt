/*
 * Builds the important broker repository for Koin from the scope's disk cache, mobile service and
 * user, and creates a new instance on every invoke.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.importantbroker.ImportantBrokerRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 重要的分點
 */
internal object ImportantBrokerRepositoryDefinition : (Scope, DefinitionParameters) -> ImportantBrokerRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImportantBrokerRepositoryImpl {
        val disk = scope.get<DiskCache>()
        // This repository reads from MobileService, not DataService, so the scope must provide a
        // MobileService definition.
        val mobileService = scope.get<MobileService>()
        val user = scope.get<User>()
        return ImportantBrokerRepositoryImpl(
            diskCache = disk,
            mobileService = mobileService,
            user = user
        )
    }
}
