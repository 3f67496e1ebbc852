/*
 * Assembles a ChannelOperationUseCaseImpl from a channel repository, a user-modify repository and
 * the blocklist use case, each resolved from the Koin scope.
 */
package com.privovio.chipk.di

import module.repository.channel.ChannelRepository
import module.repository.usermodify.UserModifyRepository
import module.usecase.blocklist.BlocklistUseCase
import module.usecase.channel.ChannelOperationUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelOperationUseCaseDefinition : Function2<Scope, DefinitionParameters, ChannelOperationUseCaseImpl> {
    /**
     * BlocklistUseCase is itself resolved through Koin, so its own dependencies must also resolve
     * from this scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): ChannelOperationUseCaseImpl =
        ChannelOperationUseCaseImpl(
            channelRepository = scope.get<ChannelRepository>(),
            userModifyRepository = scope.get<UserModifyRepository>(),
            blocklistUseCase = scope.get<BlocklistUseCase>()
        )
}
