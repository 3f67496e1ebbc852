/*
 * Lists the pager tabs, each pairing a title with the ProductScope handed to its content fragment.
 */
package com.privovio.chipk.screen.marketsperformance

import androidx.fragment.app.Fragment
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.screen.marketsperformance.content.MarketPerformanceContentFragment
import module.viewpager.ViewPager2Item

enum class Tab(
    private val _title: String,
    private val scope: ProductScope
) : ViewPager2Item {
    TWSE("上市", ProductScope.TaiwanStockExchangeIndustries),
    TPEX("上櫃OTC", ProductScope.TaipeiExchangeIndustries);

    override fun createFragment(): Fragment {
        return MarketPerformanceContentFragment.newInstance().apply {
            setScope(this@Tab.scope)
        }
    }

    override val title: String
        get() = _title

    /**
     * String hashCode is deterministic, so the id stays the same across launches. The ids stay
     * distinct only while the titles hash differently.
     */
    override val id: Long
        get() = _title.hashCode().toLong()

    companion object {
        // values() returns a new array on each call, in declaration order: TWSE, then TPEX.
        val displayTabs get() = values()
    }
}
