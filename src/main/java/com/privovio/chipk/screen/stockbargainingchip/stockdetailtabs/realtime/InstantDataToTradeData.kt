/*
 * Converts one instant snapshot into the mediator form used for the chart: each chart point
 * becomes a TradeData, and the snapshot's refPrice becomes the reference price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewModel.MediatorTradeData
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.mobilebackend.mobileService.model.ChartData
import io.reactivex.functions.Function

/**
 * Transform [StockInstantData] to [RealtimeViewModel.MediatorTradeData].
 */
internal object InstantDataToTradeData :
    Function<StockInstantData, MediatorTradeData> {

    override fun apply(instantData: StockInstantData): MediatorTradeData {
        // Time is copied without conversion, and the result is sorted ascending by it, so
        // unordered input still gives an ordered history; an empty list gives an empty history.
        val results = instantData.chartData
            .map { data: ChartData ->
                TradeData(
                    closePrice = data.closePrice,
                    averagePrice = data.averagePrice,
                    volume = data.volume,
                    timeInSeconds = data.time
                )
            }
            .sortedBy { it.timeInSeconds }

        return MediatorTradeData(
            referencePrice = instantData.refPrice,
            tradeData = results
        )
    }
}
