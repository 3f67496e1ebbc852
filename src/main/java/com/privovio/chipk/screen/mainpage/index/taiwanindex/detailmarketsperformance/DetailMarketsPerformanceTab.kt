/*
 * Defines the three tabs of the market performance pager. Each tab pairs a display title with a
 * ProductScope and its own analytics event. createFragment builds a new
 * DetailMarketsPerformanceFragment for each call and hands it the tab's scope. The pager's item id
 * is derived from the title.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import androidx.fragment.app.Fragment

import com.privovio.chipk.internal.ProductScope

import module.chipk.FirebaseEvent
import module.viewpager.ViewPager2Item

enum class DetailMarketsPerformanceTab(private val _title: String, val productScope: ProductScope) :
    ViewPager2Item {
    TCS(
        _title = "概念股",
        productScope = ProductScope.TaiwanConceptStocks
    ) {
        override fun logEvent() {
            FirebaseEvent.DetailIndustryDistribution.ViewAll.ChooseTab("concept").logEvent()
        }
    },

    TLICS(
        _title = "上市",
        productScope = ProductScope.TaiwanListedIndexCompilationStocks
    ) {
        override fun logEvent() {
            FirebaseEvent.DetailIndustryDistribution.ViewAll.ChooseTab("listed").logEvent()
        }
    },
    TOTCICS(
        _title = "上櫃OTC",
        productScope = ProductScope.TaiwanOTCIndexCompilationStocks
    ) {
        override fun logEvent() {
            FirebaseEvent.DetailIndustryDistribution.ViewAll.ChooseTab("OTC").logEvent()
        }
    };

    override val title: String
        get() = _title

    /**
     * The id comes from the title's hash, so titles must stay distinct to keep ids apart, and
     * renaming a title changes its id.
     */
    override val id: Long
        get() = title.hashCode().toLong()

    override fun createFragment(): Fragment {
        return DetailMarketsPerformanceFragment.newInstance().also {
            // The scope is assigned after newInstance returns, on the fragment object itself.
            it.productScope = this.productScope
        }
    }

    /**
     * Each constant logs the tab choice with its own label: "concept", "listed" or "OTC".
     */
    abstract fun logEvent()
}
