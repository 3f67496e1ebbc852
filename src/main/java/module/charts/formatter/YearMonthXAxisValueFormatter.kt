package module.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.SimpleDateFormat
import java.util.Calendar

import variable.Const

/**
 * We need to retrieve original date, year and month from each its float value (unique).
 *
 * @param indexTimeMapping float index to calendar time retrieving
 *
 * @see [indexTimeMapping]
 */
class YearMonthXAxisValueFormatter(private val indexTimeMapping: Map<Float, Calendar>) : ValueFormatter() {

    /**
     * Exact float keys only; values without a mapped time render as an empty label, e.g. 2.5
     * between bars.
     */
    override fun getFormattedValue(value: Float): String = indexTimeMapping[value]?.run {
        YEAR_MONTH_FORMATTER.format(this.time)
    } ?: EMPTY_STRING

    companion object {
        /**
         * One shared SimpleDateFormat instance, which is not thread-safe, so formatting should
         * stay on one thread.
         */
        private val YEAR_MONTH_FORMATTER by lazy {
            SimpleDateFormat("yyyy/MM", Const.DEFAULT_LOCALE)
        }

        private const val EMPTY_STRING = ""
    }
}
