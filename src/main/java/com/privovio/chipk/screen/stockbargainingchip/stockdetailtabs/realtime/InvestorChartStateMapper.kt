/*
 * Turns a snapshot of instant stock data into the investor chart state: each investor chart entry
 * becomes an InvestorData, with large quantities filling the major fields and small quantities the
 * retail fields, and the list is ordered by time.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor.InvestorData
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import io.reactivex.functions.Function

/**
 * Stateless object; apply reads only its argument.
 */
internal object InvestorChartStateMapper : Function<StockInstantData, RealtimeViewState.InvestorChartState> {
    override fun apply(instantData: StockInstantData): RealtimeViewState.InvestorChartState {
        // sortedBy is ascending and stable, so entries with equal times keep their input order,
        // and an empty source gives an empty history.
        val investorData = instantData.investorChartData
            .map { investorChartData ->
                InvestorData(
                    majorVolume = investorChartData.largeQty.toLong(),
                    majorTotalVolume = investorChartData.largeTotalQty.toLong(),
                    majorBuyVolume = investorChartData.largeBuyQty.toLong(),
                    majorSellVolume = investorChartData.largeSellQty.toLong(),
                    retailTotalVolume = investorChartData.smallTotalQty.toLong(),
                    retailBuyVolume = investorChartData.smallBuyQty.toLong(),
                    retailSellVolume = investorChartData.smallSellQty.toLong(),
                    retailVolume = investorChartData.smallQty.toLong(),
                    timeInSeconds = investorChartData.time
                )
            }
            .sortedBy { investorData -> investorData.timeInSeconds }
        return RealtimeViewState.InvestorChartState(investorHistory = investorData)
    }
}
