/*
 * Formats y-axis labels for a chart: zero shows a percent-unit label, values on a multiple of the
 * gap show as whole numbers, and all others stay blank.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

internal class YAxisValueFormatter(
        private val gap: Float
) : ValueFormatter() {

    companion object {
        private val zeroLabel: String by lazy { "(%)" }
        private val labelFormatter: DecimalFormat by lazy { DecimalFormat("0") }
        private val EMPTY_STRING: String by lazy { "" }
    }

    override fun getFormattedValue(value: Float): String {
        return when {
            // Zero is tested first so it gets the unit label instead of "0"; with gap 5, value 10
            // leaves remainder 0 and prints "10", while value 7 leaves 2 and prints nothing.
            value == 0F -> zeroLabel
            (value % gap).toInt() == 0 -> labelFormatter.format(value)
            else -> EMPTY_STRING
        }
    }
}
