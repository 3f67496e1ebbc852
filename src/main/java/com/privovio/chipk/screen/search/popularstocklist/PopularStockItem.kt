/*
 * Data for one popular stock row: the id picks the tag image, and the name is shown.
 */
package com.privovio.chipk.screen.search.popularstocklist

data class PopularStockItem(
    val stockId: String,
    val stockName: String
)
