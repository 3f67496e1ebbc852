/*
 * Builds a LeaderboardUseCaseImpl from two pieces: a LeaderboardRepositoryImpl created inline over
 * MobileService and User, and the InstantTickUseCase registered under longPollingStockTick.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService

import module.repository.leaderboard.LeaderboardRepositoryImpl
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.stockleaderboard.LeaderboardUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LeaderboardUseCaseDefinition : (Scope, DefinitionParameters) -> LeaderboardUseCaseImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): LeaderboardUseCaseImpl {
    return LeaderboardUseCaseImpl(
      LeaderboardRepositoryImpl(
        scope.get<MobileService>(),
        scope.get<User>()
      ),
      scope.get<InstantTickUseCase>(longPollingStockTick)
    )
  }
}
