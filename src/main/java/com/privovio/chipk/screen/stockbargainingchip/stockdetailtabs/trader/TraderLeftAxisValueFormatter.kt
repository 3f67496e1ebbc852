/*
 * Labels the left percentage axis: the minimum shows a unit marker, values on a gap step get a
 * number, and all others stay blank.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class TraderLeftAxisValueFormatter(
    private val leftAxis: YAxis,
    private val gap: Float
) : ValueFormatter() {

    companion object {
        private val MIN_LABEL
        by lazy { "(%)" }

        private val EMPTY_LABEL
        by lazy { "" }
    }

    /**
     * The remainder is truncated to Int, so with gap 20 and minimum 0, 20.7 leaves 0.7 and gets a
     * label, while 19.5 leaves 19 and stays blank.
     */
    override fun getFormattedValue(value: Float): String {
        return when {
            value == leftAxis.axisMinimum -> MIN_LABEL
            ((value - leftAxis.axisMinimum) % gap).toInt() == 0 -> formatNumberWithMarkSplit(value)
            else -> EMPTY_LABEL
        }
    }
}
