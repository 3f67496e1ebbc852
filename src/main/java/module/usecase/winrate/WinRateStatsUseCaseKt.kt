/*
 * Single-id shortcut that falls back to an entry with empty stats unless exactly one result
 * returns.
 */
@file:JvmName("WinRateStatsUseCaseKt")

package module.usecase.winrate

import kotlin.collections.singleOrNull

fun WinRateStatsUseCase.getWinRateStats(stockId: String) = getWinRateStats(listOf(stockId))
    .map {
        it.singleOrNull() ?: UseCaseWinRateStats(stockId = stockId)
    }
