package module.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.SimpleDateFormat
import java.util.Calendar

import variable.Const

/**
 * We need to retrieve original date, month from each its float value (unique).
 *
 * @param indexTimeMapping float index to calendar time retrieving
 *
 * @see [indexTimeMapping]
 */
class MonthXAxisValueFormatter(private val indexTimeMapping: Map<Float, Calendar>) : ValueFormatter() {

    /**
     * Only exact float keys match; any axis value missing from the map gets an empty label.
     */
    override fun getFormattedValue(value: Float): String = indexTimeMapping[value]?.run {
        MONTH_FORMATTER.format(this.time)
    } ?: EMPTY_STRING

    companion object {
        /**
         * SimpleDateFormat is not thread-safe, and this one instance is shared by all formatters
         * of this class.
         */
        private val MONTH_FORMATTER by lazy {
            SimpleDateFormat("MM", Const.DEFAULT_LOCALE)
        }

        private const val EMPTY_STRING = ""
    }
}
