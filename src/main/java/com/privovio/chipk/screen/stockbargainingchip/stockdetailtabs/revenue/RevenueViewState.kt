/*
 * Immutable screen state for the revenue tab: loading state, selected revenue tab, long-press and
 * highlight details, the chart's dataset label and combined data, and optional grid rows. Its
 * defaults describe a pending screen with an empty chart and no grid.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import module.WorkingState
import module.charts.revenue.RevenueLabel
import module.usecase.revenue.Revenue

data class RevenueViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val revenueTab: RevenueTab = RevenueTab.MonthlyConsolidatedRevenue,
    val longPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    /**
     * 圖表資料集標籤
     */
    val dataSetLabel: RevenueLabel<out Entry> = RevenueLabel.StockPrice,
    val isHideChart: Boolean = false,
    /**
     * 圖表資料
     */
    val combinedData: CombinedData = CombinedData(),
    val gridData: GridData<Revenue>? = null,
) {
    /**
     * Groups the highlighted x position with its matching revenue row. The default is an x of NaN
     * with a null revenue.
     */
    data class HighlightingState(
        val highlightX: Float = Float.NaN,
        val highlightRevenue: Revenue? = null,
    )
}
