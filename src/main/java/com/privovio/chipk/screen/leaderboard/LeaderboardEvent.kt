package com.privovio.chipk.screen.leaderboard

/**
 * 選股排行事件
 */
enum class LeaderboardEvent {
    /**
     * 觀測股票
     */
    ViewStock
}
