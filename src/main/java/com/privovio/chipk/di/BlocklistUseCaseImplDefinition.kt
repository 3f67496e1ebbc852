/*
 * Supplies a Koin definition function that looks up the two blocklist repositories in the scope it
 * is invoked with and passes them to the use case constructor, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import module.repository.blocklist.ChannelBlockByUserRepository
import module.repository.blocklist.ChannelBlockUserRepository
import module.usecase.blocklist.BlocklistUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the blocklist use case from the scope's two block repositories.
 */
internal object BlocklistUseCaseImplDefinition : (Scope, DefinitionParameters) -> BlocklistUseCaseImpl {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): BlocklistUseCaseImpl {
        val blockByUserRepository = scope.get<ChannelBlockByUserRepository>()
        val blockUserRepository = scope.get<ChannelBlockUserRepository>()
        // The by-user repository goes first and the block-user repository second, matching the
        // constructor's parameter order.
        return BlocklistUseCaseImpl(blockByUserRepository, blockUserRepository)
    }
}
