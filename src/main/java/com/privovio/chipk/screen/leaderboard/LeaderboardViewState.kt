/*
 * Immutable screen state holding the leaderboard rows, empty by default.
 */
package com.privovio.chipk.screen.leaderboard

import module.usecase.stockleaderboard.LeaderboardItem

data class LeaderboardViewState(
    val items: List<LeaderboardItem> = emptyList()
)
