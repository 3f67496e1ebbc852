/*
 * Supplies a Koin definition function that looks up the web service, disk cache and current user
 * in the scope it is given and constructs the repository from them, ignoring the definition
 * parameters.
 */
package com.privovio.chipk.di

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.User
import module.cache.DiskCache
import module.repository.blocklist.ChannelBlockByUserRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the channel block-by-user repository from the scope's web, cache and user.
 */
internal object ChannelBlockByUserRepositoryImplDefinition :
    (Scope, DefinitionParameters) -> ChannelBlockByUserRepositoryImpl {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): ChannelBlockByUserRepositoryImpl {
        val web = scope.get<OceanWeb>()
        val cache = scope.get<DiskCache>()
        // Each scope.get throws if the scope cannot resolve that type, so OceanWeb, DiskCache and
        // User must all be registered wherever this runs.
        val user = scope.get<User>()
        return ChannelBlockByUserRepositoryImpl(web, cache, user)
    }
}
