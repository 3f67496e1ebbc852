package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor.InvestorData
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import io.reactivex.functions.Function

/**
 * Maps instant data to the investor chart state; converts each chart entry to InvestorData and
 * orders points by time, ascending.
 */
private object InvestorChartStateMapper : Function<StockInstantData, RealtimeViewState.InvestorChartState> {
    override fun apply(instantData: StockInstantData): RealtimeViewState.InvestorChartState {
        val investorData = instantData.investorChartData
            .map { investorChartData ->
                InvestorData(
                    largeLots = investorChartData.largeQty,
                    largeTotal = investorChartData.largeTotalQty,
                    largeBuyLots = investorChartData.largeBuyQty,
                    largeSellLots = investorChartData.largeSellQty,
                    smallTotal = investorChartData.smallTotalQty,
                    smallBuyLots = investorChartData.smallBuyQty,
                    smallSellLots = investorChartData.smallSellQty,
                    smallLots = investorChartData.smallQty,
                    timeInSeconds = investorChartData.time
                )
            }
            .sortedBy { investorData -> investorData.timeInSeconds }
        return RealtimeViewState.InvestorChartState(data = investorData)
    }
}
