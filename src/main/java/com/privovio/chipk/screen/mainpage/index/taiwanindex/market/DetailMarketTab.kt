/*
 * Defines the three tabs of a market pager. Each tab pairs a display title with a ProductScope,
 * and createFragment builds a MarketTrendingFragment set to that scope. Each constant overrides
 * logEvent to send its own ChooseTab event.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import androidx.fragment.app.Fragment
import com.privovio.chipk.internal.ProductScope
import module.chipk.FirebaseEvent
import module.viewpager.ViewPager2Item

enum class DetailMarketTab(
    private val _title: String,
    val productScope: ProductScope
) : ViewPager2Item {

    TCS(_title = "概念股", productScope = ProductScope.TaiwanConceptStocks) {
        override fun logEvent() {
            FirebaseEvent.DetailIndustryDistribution.Preview.ChooseTab("concept").logEvent()
        }
    },
    TLICS(_title = "上市", productScope = ProductScope.TaiwanListedIndexCompilationStocks) {
        override fun logEvent() {
            FirebaseEvent.DetailIndustryDistribution.Preview.ChooseTab("listed").logEvent()
        }
    },
    TOTCICS(_title = "上櫃", productScope = ProductScope.TaiwanOTCIndexCompilationStocks) {
        override fun logEvent() {
            FirebaseEvent.DetailIndustryDistribution.Preview.ChooseTab("OTC").logEvent()
        }
    };

    override val title: String
        get() = _title

    /**
     * Derived from the title string's content hash, so a given tab returns the same id on every
     * call.
     */
    override val id: Long
        get() = _title.hashCode().toLong()

    override fun createFragment(): Fragment {
        return MarketTrendingFragment.newInstance().apply {
            setScope(productScope)
        }
    }

    abstract fun logEvent()
}
