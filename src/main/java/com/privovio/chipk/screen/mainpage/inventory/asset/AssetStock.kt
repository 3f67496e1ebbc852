package com.privovio.chipk.screen.mainpage.inventory.asset

import module.repository.instanttick.Tick

/**
 * One imported holding of a stock by trade type (cash, margin or short): its shares and costs from
 * the broker import, its quote, and its profit and profit rate on that quote. The use case fills
 * the quote fields in place, and merging adds up holdings in place, hence the vars.
 */
data class AssetStock(
    val stockId: String,
    var amount: Int? = null,
    val avgCost: Double? = null,
    val avgPrice: Double? = null,
    val tradeType: Int? = null,
    var tradeTotalCost: Double? = null,
    val fee: Double? = null,
    val estimatedFee: Double? = null,
    var stockName: String = "",
    var closingPrice: Double = Double.NaN,
    var priceChanged: Double = Double.NaN,
    var quoteChanged: Double = Double.NaN,
    var limitUp: Double = Double.NaN,
    var limitDown: Double = Double.NaN,
    var profit: Long = 0L,
    var profitRate: Double = 0.0
) {
    /**
     * The holding on a new tick: the quote is replaced and the profit worked out again, the other
     * way round for a short holding.
     */
    fun copy(tick: Tick): AssetStock {
        val cost = tradeTotalCost ?: 0.0
        val marketValue = tick.closePrice * (amount ?: 0)
        val gain = if (tradeType == TradeType.STOCK.tag) cost - marketValue else marketValue - cost
        return copy(
            closingPrice = tick.closePrice,
            priceChanged = tick.priceChanged,
            quoteChanged = tick.priceChangedPercentage,
            limitUp = tick.ceilingPrice,
            limitDown = tick.floorPrice,
            profit = gain.toLong(),
            profitRate = if (cost == 0.0) 0.0 else gain * 100 / cost
        )
    }
}
