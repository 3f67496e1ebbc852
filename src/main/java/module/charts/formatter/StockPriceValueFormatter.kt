/*
 * Formats chart values as stock prices by passing each value to StockUtils.formatPrice.
 */
package module.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

import module.StockUtils

open class StockPriceValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return StockUtils.formatPrice(value)
    }
}
