/*
 * Carries the table rows, chart data and latest record date from a history load into the state.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import com.github.mikephil.charting.data.CombinedData
import java.util.Calendar

internal class HeldHistoryResult(
    val viewFundHeldStocks: List<ViewFundHeldStockHistory>,
    val chartData: CombinedData,
    val updateDate: Calendar?
)
