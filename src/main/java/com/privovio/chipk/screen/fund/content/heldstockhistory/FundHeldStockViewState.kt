/*
 * Holds one immutable snapshot of a fund's held-stock history screen, from the selected period to
 * the chart data and table rows.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import com.privovio.chipk.screen.fund.FundPeriod
import com.github.mikephil.charting.data.CombinedData

import java.util.Calendar

/**
 * Every field has a default, so an empty state needs no arguments.
 */
data class FundHeldStockViewState(
    val fundId: String = "",
    val stockId: String = "",
    val stockName: String = "",
    val updateDate: Calendar? = null,
    val period: FundPeriod = FundPeriod.Month,
    val chartData: CombinedData = CombinedData(),
    val content: List<ViewFundHeldStockHistory> = emptyList(),
)
