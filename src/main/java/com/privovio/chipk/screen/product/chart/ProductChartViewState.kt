/*
 * Immutable snapshot of the chart screen, which the view model copies with new data while keeping
 * the press and highlight fields.
 */
package com.privovio.chipk.screen.product.chart

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.LineData

data class ProductChartViewState(
    val commKey: String = "",
    val commName: String = "",
    val minX: Float = 0f,
    val maxX: Float = 271f,
    val startTime: Long? = null,
    val lineData: LineData = LineData(),
    val barData: BarData = BarData(),

    val isLongPressing: Boolean = false,
    val highlightingState: HighlightingState? = null
) {
    /**
     * x locates the same point again when chart data changes.
     */
    data class HighlightingState(
        val x: Float,
        val price: Double,
        val volume: Long,
        val timeMs: Long,
        val referencePrice: Double
    )
}
