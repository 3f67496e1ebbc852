/*
 * Labels the right y axis: the minimum shows MIN_LABEL, values a whole number of gap steps above
 * it show a price, and all other values stay blank.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import module.StockUtils
import kotlin.math.abs
import kotlin.math.round

class TraderRightAxisValueFormatter(private val rightAxis: YAxis, private val gap: Float) :
    ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return when {
            value == rightAxis.axisMinimum -> MIN_LABEL
            // With minimum 10 and gap 5, value 20 gives step ratio 2 and gets a label, while 22
            // gives 2.4 and gets none.
            abs((value - rightAxis.axisMinimum) / gap - round((value - rightAxis.axisMinimum) / gap)) < 1e-3f -> StockUtils.formatPrice(value)
            else -> EMPTY_LABEL
        }
    }

    companion object {
        private val MIN_LABEL: String by lazy { "(元)" }
        private val EMPTY_LABEL by lazy { "" }
    }
}
