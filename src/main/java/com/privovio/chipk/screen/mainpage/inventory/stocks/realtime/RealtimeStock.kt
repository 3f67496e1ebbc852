package com.privovio.chipk.screen.mainpage.inventory.stocks.realtime

import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock
import module.repository.instanttick.Tick

/**
 * A held stock of the real-time inventory page. The price fields default to NaN, meaning no quote yet, and the view holders print "-" for a NaN
 * quote. investorStatus defaults to NO_TRADE, and the volume and tick time default to 0.
 */
data class RealtimeStock(
    override val stockId: String,
    override val stockName: String,
    val limitDown: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val investorStatus: Int = -1, // -1:沒有交易或達不成 0:一般狀態， 1:大戶控盤， 2:散戶控盤
    override val nowPrice: Double = Double.NaN,
    override val priceChanged: Double = Double.NaN,
    override val quoteChanged: Double = Double.NaN,
    override val totalVolume: Long = 0L,
    val tickTimeInSeconds: Long = 0L
) : InventoryStock(
    stockId = stockId,
    stockName = stockName,
    nowPrice = nowPrice,
    priceChanged = priceChanged,
    quoteChanged = quoteChanged,
    totalVolume = totalVolume

) {
    companion object {
        /**
         * These values match the investorStatus codes: -1 means no trade, 0 even, 1 major holders
         * and 2 retail.
         */
        const val NO_TRADE = -1
        const val EVENLY_CONTROLLING = 0
        const val MAJOR_INVESTOR_CONTROLLING = 1
        const val RETAIL_INVESTOR_CONTROLLING = 2
    }

    /**
     * This applies a tick while keeping stockId and stockName; every other field is replaced. The
     * tick's floor and ceiling become the limits, its close becomes nowPrice, and
     * priceChangedPercentage becomes quoteChanged.
     */
    fun copy(
        tick: Tick
    ): RealtimeStock {
        return copy(
            limitDown = tick.floorPrice,
            limitUp = tick.ceilingPrice,
            openPrice = tick.openPrice,
            highestPrice = tick.highestPrice,
            lowestPrice = tick.lowestPrice,
            investorStatus = tick.investorStatus,
            nowPrice = tick.closePrice,
            priceChanged = tick.priceChanged,
            quoteChanged = tick.priceChangedPercentage,
            totalVolume = tick.totalVolume,
            tickTimeInSeconds = tick.timeInSeconds
        )
    }
}
