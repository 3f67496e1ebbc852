/*
 * Provides a ChannelRepositoryImpl built on the MobileService API and the current User, both taken
 * from the Koin scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.repository.channel.ChannelRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ChannelRepositoryImpl> {
    /**
     * Fails in scope.get if either type is unregistered.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ChannelRepositoryImpl(
        mobileService = scope.get<MobileService>(),
        user = scope.get<User>()
    )
}
