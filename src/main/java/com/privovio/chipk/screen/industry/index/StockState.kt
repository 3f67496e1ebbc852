package com.privovio.chipk.screen.industry.index

import module.repository.instanttick.Tick

/**
 * One row of an index's composite stocks: the stock and its latest quote (NaN until a tick comes).
 */
internal data class StockState(
    val stockId: String,
    val stockName: String,
    val price: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN
) {
    /** This row with the quote of [tick]. */
    fun copy(tick: Tick): StockState = copy(
        price = tick.closePrice,
        priceChanged = tick.priceChanged,
        priceChangedPercentage = tick.priceChangedPercentage,
        openPrice = tick.openPrice,
        highestPrice = tick.highestPrice,
        lowestPrice = tick.lowestPrice
    )
}
