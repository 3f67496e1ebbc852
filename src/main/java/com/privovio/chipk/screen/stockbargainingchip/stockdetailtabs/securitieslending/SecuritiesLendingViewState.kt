/*
 * Immutable UI state for the securities-lending tab, covering the loading status, the selected
 * sub-tab, the chart's combined data and label, grid rows and the long-press highlight. Default
 * values describe a pending screen with empty chart data and no grid.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import module.WorkingState
import module.charts.securitieslending.SecuritiesLendingLabel
import module.usecase.securitieslending.SecuritiesLending

data class SecuritiesLendingViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val securitiesLendingTab: SecuritiesLendingTab = SecuritiesLendingTab.MarginTrading,

    val longPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    val dataSetLabel: SecuritiesLendingLabel<out Entry> = SecuritiesLendingLabel.StockPrice,
    val isHideChart: Boolean = false,
    val combinedData: CombinedData = CombinedData(),
    val gridData: GridData<SecuritiesLending>? = null,
) {
    /**
     * A fresh highlight has highlightX set to NaN and no SecuritiesLending item, so it holds no
     * valid x position.
     */
    data class HighlightingState(
        val highlightX: Float = Float.NaN,
        val highlightSecuritiesLending: SecuritiesLending? = null,
    )
}
