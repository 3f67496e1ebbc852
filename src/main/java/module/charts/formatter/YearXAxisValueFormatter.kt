package module.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.SimpleDateFormat
import java.util.Calendar

import variable.Const

/**
 * We need to retrieve original date, year from each its float value (unique).
 *
 * @param indexTimeMapping float index to calendar time retrieving
 *
 * @see [indexTimeMapping]
 */
class YearXAxisValueFormatter(private val indexTimeMapping: Map<Float, Calendar?>) : ValueFormatter() {

    /**
     * Exact float lookup; any unmapped axis value yields an empty label rather than a year.
     */
    override fun getFormattedValue(value: Float): String = indexTimeMapping[value]?.run {
        YEAR_FORMATTER.format(this.time)
    } ?: EMPTY_STRING

    companion object {
        /**
         * Shared, not thread-safe SimpleDateFormat; keep formatting calls on a single thread.
         */
        private val YEAR_FORMATTER by lazy {
            SimpleDateFormat("yyyy", Const.DEFAULT_LOCALE)
        }

        private val EMPTY_STRING by lazy {
            ""
        }
    }
}
