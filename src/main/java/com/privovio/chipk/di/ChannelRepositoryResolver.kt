/*
 * Returns the ChannelRepository that domainScope holds for the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.channel.ChannelRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ChannelRepositoryResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * Neither argument is read, so nothing the caller passes in changes which repository is
     * returned.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<ChannelRepository>(qualifier)
}
