/*
 * Defines the leaderboard tabs for a ViewPager2, each tying a LeaderType to the integer used in
 * deep links.
 */
package com.privovio.chipk.screen.leaderboard

import androidx.fragment.app.Fragment
import module.repository.leaderboard.LeaderType
import module.viewpager.ViewPager2Item

enum class LeaderboardTab(private val leaderType: LeaderType, val deepLinkValue: Int) : ViewPager2Item {

    GrowingLeader(leaderType = LeaderType.GrowingLeader(30), deepLinkValue = 2),
    FallingLeader(leaderType = LeaderType.FallingLeader(30), deepLinkValue = 3),
    VolumeLeader(leaderType = LeaderType.VolumeLeader(30), deepLinkValue = 1),
    HitLimitUp(leaderType = LeaderType.HitLimitUp(30), deepLinkValue = 4),
    HitLimitDown(leaderType = LeaderType.HitLimitDown(30), deepLinkValue = 5);

    companion object {
        /**
         * Unknown values fall back to GrowingLeader, so for example 9 or 0 opens that tab.
         */
        fun fromDeepLinkValue(value: Int): LeaderboardTab {
            return values().firstOrNull { tab ->
                tab.deepLinkValue == value
            } ?: GrowingLeader
        }
    }

    override val title: String
        get() = leaderType.title

    /**
     * Derived from the title, so the id stays the same as long as the title does.
     */
    override val id: Long
        get() = title.hashCode().toLong()

    /**
     * Each call builds a new fragment and hands it this tab's leader type.
     */
    override fun createFragment(): Fragment {
        return StockLeaderboardFragment.newInstance().also {
            it.setLeaderType(leaderType)
        }
    }
}
