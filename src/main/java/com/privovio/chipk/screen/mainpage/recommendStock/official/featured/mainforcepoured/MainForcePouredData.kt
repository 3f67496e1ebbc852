/*
 * One stock row for the main-force-poured list. The price and quote fields default to NaN when not
 * given, and the mutable isLocked flag picks the adapter's locked layout.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

data class MainForcePouredData(
    val stockName: String,
    val stockId: String,
    val boughtSoldOver: Int,
    val stockPrice: Float = Float.NaN,
    val stockPriceChange: Float = Float.NaN,
    val stockPriceLimitDown: Float = Float.NaN,
    val stockPriceLimitUp: Float = Float.NaN,
    val stockQuoteChange: Float = Float.NaN,
    var isLocked: Boolean = false
)
