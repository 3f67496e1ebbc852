/*
 * Pairs an industry with its price quote and a bar height value for display.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import com.privovio.chipk.model.Industry

data class IndustryPerformance(
    val industry: Industry,
    val priceQuote: Double,
    val barHeightPercentage: Float
)
