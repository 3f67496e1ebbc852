@file:JvmName("ChartDataExt")

package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource

import android.graphics.Color
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.KCandleEntry
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MainKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MinuteKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.KLineBarDataSet
import module.charts.data.KCandleDatum
import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Day number of the calendar's local date, counted from 1970-01-01; two times on the same day
 * give the same rank and later days give larger ranks.
 */
fun Calendar.getDaysRank(): Int = TimeUnit.MILLISECONDS.toDays(localMillis()).toInt()

/**
 * Minute number of the calendar's local time, counted from 1970-01-01 00:00; used to match minute
 * bars with indicator points.
 */
fun Calendar.getMinutesRank(): Int = TimeUnit.MILLISECONDS.toMinutes(localMillis()).toInt()

private fun Calendar.localMillis(): Long =
    timeInMillis + get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)

/**
 * Draws a K chart line: a thin line of the given colour with no circles, values or highlight.
 */
fun LineDataSet.applyColor(colorInt: Int): LineDataSet = apply {
    color = colorInt
    axisDependency = YAxis.AxisDependency.RIGHT
    lineWidth = 1f
    setDrawCircles(false)
    setDrawValues(false)
    isHighlightEnabled = false
}

/**
 * An invisible line with a point on every x, so a touch anywhere on the chart finds an entry to
 * highlight; only its highlight lines show.
 */
fun List<Entry>.toLineDataSetForHighlight(): LineDataSet = LineDataSet(this, "").apply {
    color = Color.TRANSPARENT
    axisDependency = YAxis.AxisDependency.RIGHT
    setDrawCircles(false)
    setDrawValues(false)
    setDrawHorizontalHighlightIndicator(false)
    highLightColor = Color.WHITE
    isHighlightEnabled = true
}

fun List<Entry>.toLineDataForHighlight(): LineData = LineData(toLineDataSetForHighlight())

/**
 * Bars coloured by the sign of their value: rising colour for zero and above, falling below zero.
 */
fun List<BarEntry>.toBarData(): BarData = BarData(
    KLineBarDataSet(this, "").apply {
        axisDependency = YAxis.AxisDependency.RIGHT
        colors = listOf(defaultIncreasingColor, defaultDecreasingColor)
        setDrawValues(false)
        isHighlightEnabled = false
    }
)

/**
 * The main chart's candles in list order (x = index), under the label "chartData" the K-line page
 * looks them up by; each candle keeps its date for the highlight and the time lines.
 */
@JvmName("mainKToCandleData")
fun List<MainKDatum>.toCandleData(): CandleData = toKCandleData { it.date }

@JvmName("minuteKToCandleData")
fun List<MinuteKDatum>.toCandleData(): CandleData = toKCandleData { it.date }

private fun <T : KCandleDatum> List<T>.toKCandleData(dateOf: (T) -> Calendar): CandleData =
    CandleData(
        CandleDataSet(
            mapIndexed { index, datum ->
                KCandleEntry(
                    index.toFloat(),
                    dateOf(datum),
                    datum.highestPrice,
                    datum.lowestPrice,
                    datum.openPrice,
                    datum.closingPrice
                )
            },
            "chartData"
        ).apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            increasingColor = defaultIncreasingColor
            increasingPaintStyle = Paint.Style.FILL
            decreasingColor = defaultDecreasingColor
            decreasingPaintStyle = Paint.Style.FILL
            neutralColor = Color.WHITE
            shadowColorSameAsCandle = true
            setDrawValues(false)
            setDrawHorizontalHighlightIndicator(false)
            highLightColor = Color.WHITE
        }
    )
