/*
 * Holds one popular-stock row: its rank, name and id, price figures that default to zero, and
 * whether the stock is selected.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks

data class PopularStockItem(
    val order:Int,
    val stockName:String,
    val stockId:String,
    val price:Double = 0.0,
    val priceChange:Double = 0.0,
    val quoteChange:Double = 0.0,
    val isSelected:Boolean,
)
