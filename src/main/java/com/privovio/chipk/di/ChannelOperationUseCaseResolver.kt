/*
 * Resolves ChannelOperationUseCase through domainScope using the stored qualifier, returning it
 * typed as Any.
 */
package com.privovio.chipk.di

import module.usecase.channel.ChannelOperationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ChannelOperationUseCaseResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * The passed scope and parameters are discarded, so every call reads from domainScope alone.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<ChannelOperationUseCase>(qualifier)
}
