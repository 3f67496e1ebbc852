/*
 * Holds the immutable state a Taiwan index chart is drawn from: the x-axis bounds, the line and
 * bar data, and the highlighted point's values while a long press is active.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.chart

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.LineData

data class TaiwanIndexChartViewState(
    val minX: Float = 0f,
    val maxX: Float = 271f,
    val startTime: Long? = null,
    val lineData: LineData = LineData(),
    val barData: BarData = BarData(),
    val isLongPressing: Boolean = false,
    val highlightingState: HighlightingState? = null
) {
    data class HighlightingState(
        val x: Float,
        val price: Double,
        val volume: Long,
        val timeMs: Long,
        val referencePrice: Double
    )
}
