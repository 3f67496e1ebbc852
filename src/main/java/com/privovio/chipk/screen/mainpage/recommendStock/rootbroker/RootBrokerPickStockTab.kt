/*
 * Lists the two top-level broker tabs, each with a title and a page factory. Each factory builds a
 * BrokerPickStockFragment from the full value list of its own sub-tab enum, wrapped in
 * BrokerPickStockDetailTabsWrapper. id and title satisfy ViewPager2Item.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker

import androidx.fragment.app.Fragment
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.BrokerPickStockDetailTabsWrapper
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.BrokerPickStockFragment
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.ImportantBrokerPickStockTab
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.MasterBrokerPickStockTab
import module.viewpager.ViewPager2Item

// 券商選股 tab
// 高手券商、重要券商
enum class RootBrokerPickStockTab(
    val tabTitle: String
) : ViewPager2Item {
    /**
     * Pages under this tab come from every MasterBrokerPickStockTab value, in declaration order.
     */
    MASTER(tabTitle = "高手券商") {
        override fun createFragment(): Fragment {
            return BrokerPickStockFragment.newInstance(
                BrokerPickStockDetailTabsWrapper(MasterBrokerPickStockTab.values().toList())
            )
        }
    },
    /**
     * Same construction as MASTER, but fed by the ImportantBrokerPickStockTab values.
     */
    IMPORTANT(tabTitle = "重要券商") {
        override fun createFragment(): Fragment {
            return BrokerPickStockFragment.newInstance(
                BrokerPickStockDetailTabsWrapper(ImportantBrokerPickStockTab.values().toList())
            )
        }
    },
    ;

    /**
     * Taken from the enum constant's identity hash code, so it stays fixed within one process but
     * can differ between app launches.
     */
    override val id: Long
        get() = this.hashCode().toLong()

    override val title: String
        get() = this.tabTitle
}
