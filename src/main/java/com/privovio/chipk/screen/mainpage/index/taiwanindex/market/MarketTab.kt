/*
 * Defines the two exchange tabs for a pager, each pairing a title with the product scope its
 * fragment shows.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import androidx.fragment.app.Fragment

import com.privovio.chipk.internal.ProductScope

import module.viewpager.ViewPager2Item

enum class MarketTab(
    private val _title: String,
    private val scope: ProductScope
) : ViewPager2Item {

    TWSE(_title = "上市", scope = ProductScope.TaiwanStockExchangeIndustries),
    TPEX(_title = "上櫃", scope = ProductScope.TaipeiExchangeIndustries);

    override val title: String
        get() = _title

    /**
     * The id is derived from the title's hash, so each tab gets the same id every time.
     */
    override val id: Long
        get() = title.hashCode().toLong()

    override fun createFragment(): Fragment {
        return MarketTrendingFragment.newInstance().apply {
            // The new fragment is not yet added, so this only stores the scope in its arguments
            // for onViewCreated to pick up.
            setScope(scope)
        }
    }
}
