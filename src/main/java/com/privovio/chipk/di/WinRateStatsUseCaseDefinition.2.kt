/*
 * Builds the win rate statistics use case for Koin. It creates the repository inline from the
 * scope's mobile service, user and disk cache, so the repository is not resolved from or shared
 * through the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.winrate.WinRateStatsRepositoryImpl
import module.usecase.winrate.WinRateStatsUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 勝率統計的 use case
 */
internal object WinRateStatsUseCaseDefinition : (Scope, DefinitionParameters) -> WinRateStatsUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WinRateStatsUseCaseImpl {
        val service = scope.get<MobileService>()
        val user = scope.get<User>()
        val diskCache = scope.get<DiskCache>()
        // Each invoke nests a new repository directly inside a new use case.
        return WinRateStatsUseCaseImpl(
            WinRateStatsRepositoryImpl(
                mobileService = service,
                user = user,
                diskCache = diskCache
            )
        )
    }
}
