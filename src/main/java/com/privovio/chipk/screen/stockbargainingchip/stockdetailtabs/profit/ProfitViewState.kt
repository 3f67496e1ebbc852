/*
 * Holds the immutable state of the profit tab screen: the selected tab, loading state, long-press
 * highlight details, chart and grid data, raw rows and chart years. Every field has a default, so
 * a blank state needs no arguments.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import module.WorkingState
import module.charts.createEmptyCombinedData

data class ProfitViewState(
    val stockId: String = "",
    val workingState: WorkingState = WorkingState.Pending,
    val profitTab: ProfitTab<*> = ProfitTab.GrossMarginAndNetProfitMargin(),
    val longPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    val chartData: CombinedData = createEmptyCombinedData(),
    val gridData: GridData<*> = GridData<Any>(emptyList(), emptyList()),
    val rawData: List<Any> = emptyList(),
    val chartYearData: List<Int> = emptyList()
) {
    /**
     * A fresh instance carries no highlight values: a NaN x position, an empty label/value list
     * and an empty time.
     */
    data class HighlightingState(
        val highlightX: Float = Float.NaN,
        val keyValuePairList: List<Pair<CharSequence, CharSequence>> = emptyList(),
        val time: CharSequence = ""
    )
}
