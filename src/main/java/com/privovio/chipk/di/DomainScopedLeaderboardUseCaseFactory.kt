package com.privovio.chipk.di

import module.usecase.stockleaderboard.LeaderboardUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * 輔助函數，用於生成特定於 Qualifier 的工廠 Lambda。
 *
 * @param qualifier 用於解析依賴的 Qualifier。
 * @return 一個 Lambda 函數，接收 Scope 和 DefinitionParameters，並從指定的 domainScope 解析實例。
 */
@Suppress("NOTHING_TO_INLINE")
internal fun domainScopedLeaderboardUseCaseFactory(qualifier: Qualifier): (Scope, DefinitionParameters) -> LeaderboardUseCase = {
    _: Scope, _: DefinitionParameters -> domainScope.get<LeaderboardUseCase>(qualifier = qualifier)
}
