/*
 * An immutable snapshot of the selected fund, the selected period and the chart data built for
 * them.
 */
package com.privovio.chipk.screen.fund.content.netassetvalue

import com.privovio.chipk.screen.fund.content.Period
import com.github.mikephil.charting.data.CombinedData

data class FundNetAssetValueViewState(
    val fundId: String = "",
    val period: Period = Period.OneYear,
    val chartData: CombinedData = CombinedData()
)
