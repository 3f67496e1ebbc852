/*
 * Constructs a ChannelBlockUserRepositoryImpl from the scope's OceanWeb client, DiskCache and
 * User, so it depends on those three being registered.
 */
package com.privovio.chipk.di

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.User
import module.cache.DiskCache
import module.repository.blocklist.ChannelBlockUserRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelBlockUserRepositoryDefinition: Function2<Scope, DefinitionParameters, ChannelBlockUserRepositoryImpl> {
    /**
     * The User passed in is whatever instance the scope holds when this runs.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ChannelBlockUserRepositoryImpl(
        oceanWeb = scope.get<OceanWeb>(),
        diskCache = scope.get<DiskCache>(),
        user = scope.get<User>()
    )
}
