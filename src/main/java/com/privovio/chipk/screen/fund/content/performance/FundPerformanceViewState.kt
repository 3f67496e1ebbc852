/*
 * Immutable view state holding the selected fund id, the period (OneYear by default) and the chart
 * data to show.
 */
package com.privovio.chipk.screen.fund.content.performance

import com.privovio.chipk.screen.fund.content.Period
import com.github.mikephil.charting.data.CombinedData

data class FundPerformanceViewState(
    val fundId: String = "",
    val period: Period = Period.OneYear,
    val chartData: CombinedData = CombinedData()
)
