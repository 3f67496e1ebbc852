/*
 * Pager state; the filter defaults to None, which shows everything.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official

data class RecommendStockPagerViewState(
    /**
     * 篩選條件
     */
    val filterCondition: FilterCondition = FilterCondition.None
)
