package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import com.privovio.chipk.model.Industry

/**
 * One industry row of the detail markets performance list; the prices stay NaN until its first
 * tick arrives.
 */
data class DetailMarketsPerformanceItem(
    val industry: Industry,
    val industryPrice: Double = Double.NaN,
    val industryPriceChanged: Double = Double.NaN,
    val industryQuoteChanged: Double = Double.NaN
)
