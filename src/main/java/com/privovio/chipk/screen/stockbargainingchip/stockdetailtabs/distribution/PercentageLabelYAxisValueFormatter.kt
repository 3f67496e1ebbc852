/*
 * Formats Y-axis labels with DECIMAL_FORMATTER_TENTHS, except at the axis minimum, where the
 * percent unit label is shown instead.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import module.DECIMAL_FORMATTER_TENTHS

class PercentageLabelYAxisValueFormatter(private val axis: AxisBase) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (value) {
            // Exact float equality against the minimum. The minimum is read on each call, so later
            // changes to the axis take effect.
            axis.axisMinimum -> PERCENTAGE_LABEL
            else -> DECIMAL_FORMATTER_TENTHS.format(value)
        }
    }

    companion object {
        private const val PERCENTAGE_LABEL = "(%)"
    }
}
