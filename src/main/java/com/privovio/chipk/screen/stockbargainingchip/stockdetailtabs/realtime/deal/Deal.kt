/*
 * Holds one trade tick for the real-time deal list and builds it from one of two source records, a
 * DealInfoSet or a StockInstantData, mapping each source's fields onto the same properties.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import com.privovio.chipk.screen.stockbargainingchip.variable.DealPrice
import com.privovio.chipk.screen.stockbargainingchip.variable.DealState
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.mobilebackend.mobileService.model.DealInfoSet

/**
 * 成交委託單
 */
data class Deal(
    val tickTime: Long,
    val sellPrice: DealPrice,
    val buyPrice: DealPrice,
    val tradePrice: Double,
    val tickVolume: Long,
    val totalVolume: Long,
    val dealState:DealState,
    val referencePrice: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN
) {

    /**
     * Reference price and both limit prices are not read from the set, so they keep their NaN
     * defaults, and any comparison against them evaluates false.
     */
    constructor(dealInfoSet: DealInfoSet): this(
        tickTime = dealInfoSet.tickTime,
        sellPrice = dealInfoSet.sellPrice,
        buyPrice = dealInfoSet.buyPrice,
        tradePrice = dealInfoSet.tradePr,
        tickVolume = dealInfoSet.tickQty,
        totalVolume = dealInfoSet.totalQty,
        dealState =dealInfoSet.dealState,

    )

    /**
     * The snapshot's close price becomes the trade price and its market time the tick time; the
     * limits also stay NaN.
     */
    constructor(instantData: StockInstantData) : this(
        tickTime = instantData.marketTime,
        sellPrice = instantData.sellPrice,
        buyPrice = instantData.buyPrice,
        tradePrice = instantData.closePrice,
        tickVolume = instantData.tickQty,
        totalVolume = instantData.totalQty,
        dealState = instantData.dealState
    )
}
