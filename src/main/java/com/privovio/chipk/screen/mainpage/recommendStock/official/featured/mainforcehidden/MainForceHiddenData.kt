/*
 * One stock row; price fields default to NaN when not supplied, and the mutable isLocked selects
 * the adapter's locked layout.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

data class MainForceHiddenData(
    val stockName: String,
    val stockId: String,
    val chipConcentration: Double,
    val stockPrice: Float = Float.NaN,
    val stockPriceChange: Float = Float.NaN,
    val stockPriceLimitDown: Float = Float.NaN,
    val stockPriceLimitUp: Float = Float.NaN,

    /**
     * 漲幅
     */
    val stockQuoteChange: Float = Float.NaN,
    var isLocked: Boolean = false
)
