/*
 * An immutable snapshot of the main-force screen, which the view model replaces through copy() on
 * every event. The defaults describe the screen before loading: Pending, the first tab, no
 * highlight (x = NaN), an empty chart and a null grid until the table fetch succeeds.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import module.WorkingState
import module.charts.mainForce.MainForceLabel

internal data class MainForceViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val mainForceTab: MainForceTab = MainForceTab.MainForceBoughtSold,
    val longPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    val dataSetLabel: MainForceLabel<out Entry> = MainForceLabel.StockPrice,
    val isHideChart: Boolean = false,
    val combinedData: CombinedData = CombinedData(),
    val gridData: GridData<MainForce>? = null
) {
    /**
     * 使用者 Highlight 的狀態
     *
     * @param highlightX 當前 Highlight 的 X 座標
     * @param highlightMainForce 當前 X 軸所點到的主力籌碼內容
     */
    data class HighlightingState(
        val highlightX: Float = Float.NaN,
        val highlightMainForce: MainForce? = null
    )
}
