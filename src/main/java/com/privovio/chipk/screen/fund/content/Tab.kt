/*
 * Lists the four fund page tabs in order, for use as ViewPager2Item entries. Each tab supplies its
 * title, builds its own fragment, and logs a tab-selected event with its log tag. The item id is
 * derived from the title, so the title also identifies the page to the pager.
 */
package com.privovio.chipk.screen.fund.content

import androidx.fragment.app.Fragment
import com.privovio.chipk.screen.fund.content.heldstockhistory.FundHeldStockHistoryFragment
import com.privovio.chipk.screen.fund.content.heldstocklist.FundHeldStockListFragment
import com.privovio.chipk.screen.fund.content.netassetvalue.FundNetAssetValueFragment
import com.privovio.chipk.screen.fund.content.performance.FundPerformanceFragment
import module.chipk.FirebaseEvent
import module.viewpager.ViewPager2Item

/**
 * 基金頁面的 Tab
 *
 * @property title 標題
 * @property logTab 紀錄 Log 使用的 Tab 字串
 */
enum class Tab(override val title: String, private val logTab: String) : ViewPager2Item {

    /** 分析 */
    HeldStockHistory(
        title = "分析",
        logTab = "analysis"
    ) {
        // Each call returns a new fragment instance rather than reusing an earlier one.
        override fun createFragment(): Fragment {
            return FundHeldStockHistoryFragment.newInstance()
        }
    },

    /** 持股 */
    HeldStockList(
        title = "持股",
        logTab = "hold"
    ) {
        override fun createFragment(): Fragment {
            return FundHeldStockListFragment.newInstance()
        }
    },

    /** 績效 */
    Performance(
        title = "績效",
        logTab = "perform"
    ) {
        override fun createFragment(): Fragment {
            return FundPerformanceFragment.newInstance()
        }
    },

    /** 淨值 */
    NetAssetValue(
        title = "淨值",
        logTab = "pbratio"
    ) {
        override fun createFragment(): Fragment {
            return FundNetAssetValueFragment.newInstance()
        }
    };

    /**
     * String hashes are deterministic, so the id stays the same across runs, but renaming a title
     * changes it. Two tabs with equal titles would share an id. The four titles here differ.
     */
    override val id: Long
        get() = title.hashCode().toLong()

    /**
     * 紀錄 Tab 選取
     */
    fun logSelected() {
        // The event carries logTab rather than the title, so the tags stay fixed if the displayed
        // titles change.
        FirebaseEvent.Fund
            .TabSelected(logTab)
            .logEvent()
    }
}
