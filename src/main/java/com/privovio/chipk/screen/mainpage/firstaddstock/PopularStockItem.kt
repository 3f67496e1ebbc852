/*
 * Immutable popular-stock row with name, ID, quote figures that default to zero, and a selection
 * flag.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

data class PopularStockItem(
    val stockName: String,
    val stockId: String,
    val price: Double = 0.0,
    val priceChange: Double = 0.0,
    val quoteChange: Double = 0.0,
    val isSelected: Boolean
)
