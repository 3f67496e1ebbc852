/*
 * Defines the inventory screen's four pager tabs in display order. Each tab carries its title,
 * whether the FAB menu shows and its analytics event. Through ViewPager2Item, each tab builds a
 * new fragment on every createFragment call.
 */
package com.privovio.chipk.screen.mainpage.inventory

import com.privovio.chipk.screen.mainpage.inventory.asset.InventoryAssetFragment
import com.privovio.chipk.screen.mainpage.inventory.intraday.InventoryIntradayStatsFragment
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.winrate.InventoryWinRateFragment
import module.chipk.FirebaseEvent
import module.viewpager.ViewPager2Item

enum class InventoryTab(
    private val _title: String,
    val showFabMenu: Boolean,
    val firebaseEvent: FirebaseEvent
) : ViewPager2Item {
    /**
     * Main is the only tab whose showFabMenu is true.
     */
    Main("庫存", true, FirebaseEvent.InventoryTab.Inventory) {
        override fun createFragment(): InventoryFragment {
            return InventoryFragment.newInstance()
        }
    },
    IntradayStats("當日損益", false, FirebaseEvent.InventoryTab.Intraday) {
        override fun createFragment(): InventoryIntradayStatsFragment {
            return InventoryIntradayStatsFragment.newInstance()
        }
    },
    HistoryStats("累積損益", false, FirebaseEvent.InventoryTab.Asset) {
        override fun createFragment(): InventoryAssetFragment {
            return InventoryAssetFragment.newInstance()
        }
    },
    WinRate("勝率分析", false, FirebaseEvent.InventoryTab.WinRate) {
        override fun createFragment(): InventoryWinRateFragment {
            return InventoryWinRateFragment.newInstance()
        }
    }
    /**
     * This semicolon ends the constant list so that the members below can follow it.
     */
    ;

    override val title: String
        get() = _title

    /**
     * The id comes from the ordinal, so WinRate gets 3. Reordering or inserting constants changes
     * the ids of the existing tabs.
     */
    override val id: Long
        get() = ordinal.toLong()
}
