/*
 * Builds a ReturnOnEquityRepositoryImpl from the scope's MobileService, DiskCache, User and
 * JsonParser, following the same wiring as the earnings-per-share repository definition.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.roe.ReturnOnEquityRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReturnOnEquityRepositoryDefinition: Function2<Scope, DefinitionParameters, ReturnOnEquityRepositoryImpl> {
    /**
     * All four lookups run before the constructor, so any unregistered type aborts creation with a
     * Koin resolution error.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ReturnOnEquityRepositoryImpl(
        mobileService = scope.get<MobileService>(),
        diskCache = scope.get<DiskCache>(),
        user = scope.get<User>(),
        jsonParser = scope.get<JsonParser>()
    )
}
