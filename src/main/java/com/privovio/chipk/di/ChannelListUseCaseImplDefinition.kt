/*
 * Koin definition for ChannelListUseCaseImpl that combines a Request supplied by the caller with
 * the ChannelRepository and ChannelOperationUseCase resolved from the scope.
 */
package com.privovio.chipk.di

import module.repository.channel.ChannelRepository
import module.usecase.channel.ChannelListUseCaseImpl
import module.usecase.channel.ChannelOperationUseCase
import module.usecase.channel.Request
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelListUseCaseImplDefinition : Function2<Scope, DefinitionParameters, ChannelListUseCaseImpl> {
  /**
   * Callers resolving this must pass a Request as the first definition parameter, which is read
   * here through component1.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters,
  ) = ChannelListUseCaseImpl(
    request = parameters.component1<Request>(),
    channelRepository = scope.get<ChannelRepository>(),
    channelOperationUseCase = scope.get<ChannelOperationUseCase>()
  )
}
