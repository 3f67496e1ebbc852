/*
 * Lists five ViewPager2 tabs, each wrapping a LeaderType built with 5, and creates a
 * StockLeaderboardFragment configured with that type.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.rank

import androidx.fragment.app.Fragment

import com.privovio.chipk.screen.leaderboard.StockLeaderboardFragment

import module.repository.leaderboard.LeaderType
import module.viewpager.ViewPager2Item

enum class StockRankingTab(private val leaderType: LeaderType) : ViewPager2Item {
    GrowingLeader(LeaderType.GrowingLeader(5)),
    FallingLeader(LeaderType.FallingLeader(5)),
    VolumeLeader(LeaderType.VolumeLeader(5)),
    HitLimitUp(LeaderType.HitLimitUp(5)),
    HitLimitDown(LeaderType.HitLimitDown(5));

    /**
     * A new fragment is made on every call, and setLeaderType runs before the fragment is
     * returned.
     */
    override fun createFragment(): Fragment {
        return StockLeaderboardFragment.newInstance().also {
            it.setLeaderType(leaderType)
        }
    }

    override val title: String get() = leaderType.title

    /**
     * The id follows the title, so equal titles yield equal ids.
     */
    override val id: Long get() = title.hashCode().toLong()
}
