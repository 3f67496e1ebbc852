package module.charts

import android.widget.TextView
import com.github.mikephil.charting.charts.BarLineChartBase
import java.util.Calendar

/*
 * Receiver forms of chart helpers in ChartUtilsKt.kt, as the stock page's charts call them. They
 * live in their own file: in the same file their JVM signatures would clash with the forms that
 * take the receiver as the first argument.
 */

/** Receiver forms of the two label helpers, as the stock page's charts call them. */
fun BarLineChartBase<*>.updateDateLabelPosition(highlightingX: Float, dateLabelTextView: TextView) =
        updateDateLabelPosition(this, highlightingX, dateLabelTextView)

fun BarLineChartBase<*>.updatePriceLabelPosition(highlightingY: Float, priceTextView: TextView, dY: Float = 0f, condition: Boolean = true) =
        updatePriceLabelPosition(this, highlightingY, priceTextView, dY, condition)

/** Receiver form of [getMonthLimitLineMap]. */
fun Map<Float, Calendar?>.getMonthLimitLineMap(drawFirstIndex: Boolean) = getMonthLimitLineMap(this, drawFirstIndex)

/** Receiver form of [getYearLimitLineMap]. */
fun Map<Float, Calendar?>.getYearLimitLineMap(drawFirstIndex: Boolean) = getYearLimitLineMap(this, drawFirstIndex)
