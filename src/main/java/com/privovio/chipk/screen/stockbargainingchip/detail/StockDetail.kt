package com.privovio.chipk.screen.stockbargainingchip.detail

import com.privovio.chipk.screen.stockbargainingchip.variable.DealState
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.feature.stocktradestatus.model.State

/**
 * One page of the stock page's header: the stock's quote (price, change, volumes, time) and its
 * trading states (market, day trading, attention, disposition).
 */
data class StockDetail(
    val stockId: String,
    val stockName: String,
    val closePrice: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val ceilingPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val priceChange: Double = Double.NaN,
    val quoteChange: Double = 0.0,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
    val totalQty: Long = 0,
    val tickQty: Long = 0,
    val dealState: DealState = DealState.Neutral,
    /** Seconds; negative while no quote has come. */
    val marketTime: Long = -1,
    val states: List<State> = emptyList()
) {

    /** The last price stands at the day's limit up or limit down. */
    fun isLimitUpOrLimitDown(): Boolean {
        return !closePrice.isNaN() && (closePrice == limitUp || closePrice == limitDown)
    }

    /** This stock's detail with the quote of [instantData]; the name and states stay. */
    fun updated(instantData: StockInstantData): StockDetail {
        return copy(
            closePrice = instantData.closePrice,
            openPrice = instantData.openPrice,
            ceilingPrice = instantData.ceilingPrice,
            lowestPrice = instantData.lowestPrice,
            priceChange = instantData.priceChange,
            quoteChange = instantData.quoteChange,
            limitUp = instantData.limitUp,
            limitDown = instantData.limitDown,
            totalQty = instantData.totalQty,
            tickQty = instantData.tickQty,
            dealState = instantData.dealState,
            marketTime = instantData.marketTime
        )
    }
}
