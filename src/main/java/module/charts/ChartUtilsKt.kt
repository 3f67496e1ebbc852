/*
 * Turns price lists into MPAndroidChart candle, moving-average line and bar data sets, then
 * decorates and manipulates the charts that show them. Every data set it builds uses list
 * positions 0, 1, 2 … as x, so the X-axis helpers work on indexes too. The month and year helpers
 * map those indexes to dates, clear and redraw vertical limit lines, and derive a label count from
 * the spacing of those lines. Other helpers move floating price and date TextViews to a
 * highlighted point, find or highlight entries, and merge, replace or shallow-copy the sub-data
 * held in a CombinedData.
 */
package module.charts

import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.privovio.chipk.extension.getNstCalendar
import com.privovio.chipk.extension.isNotValid
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.data.BubbleData
import com.github.mikephil.charting.data.BubbleDataSet
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.jobs.ZoomJob
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ObjectPool
import module.TimeUtils
import module.charts.components.KBarDataSet
import module.charts.data.KCandleDatum
import module.charts.formatter.MonthXAxisValueFormatter
import module.charts.formatter.YearXAxisValueFormatter
import module.charts.uidatamodel.KMaLineUiDatum
import module.findGcd
import java.util.Calendar
import java.util.Date

/**
 * Lazy, so each colour is resolved on first read; the ones built through getColor need
 * ChipKApplication.instance to be set by then.
 */
val defaultIncreasingColor by lazy { Color.parseColor("#ea272d") }
val defaultDecreasingColor by lazy { Color.parseColor("#39b54a") }
val defaultNeutralColor by lazy { Color.WHITE }
val defaultHighLightColor by lazy { Color.WHITE }
val defaultLineColor by lazy { getColor(R.color.color_73ffffff) }
/**
 * Order is increasing, decreasing, white; toBarDataWithRelativeColor hands this whole list to the
 * bar data set as its colours.
 */
val defaultBarColor by lazy { listOf(defaultIncreasingColor, defaultDecreasingColor, Color.WHITE) }
val defaultMonthLimitLineColor by lazy { getColor(R.color.color_3c3c3c) }
val defaultMonthLimitLineTextColor by lazy { getColor(R.color.color_999999) }

/**
 * Label sits above the right end of the line, pulled back 28 units left and 4 up;
 * getYValueLimitLine repeats this styling at any value.
 */
fun getZeroLimitLine(label: String = "0") = LimitLine(0f, label).apply {
    xOffset = -28f
    yOffset = -4f
    labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    lineColor = getColor(R.color.color_3c3c3c)
    lineWidth = 0.3f
    textColor = getColor(R.color.color_999999)
    textSize = 8f
    textStyle = Paint.Style.FILL
}

/**
 * The label text is taken as given, not derived from yValue, so callers format it to match the
 * axis themselves.
 */
fun getYValueLimitLine(yValue: Float, formatValue: String) = LimitLine(yValue, formatValue).apply {
    xOffset = -28f
    yOffset = -4f
    labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
    lineColor = getColor(R.color.color_3c3c3c)
    lineWidth = 0.3f
    textColor = getColor(R.color.color_999999)
    textSize = 8f
    textStyle = Paint.Style.FILL
}

/**
 * Returns null for an empty list, so a caller can leave the candle slot unset instead of adding an
 * empty data set.
 */
fun <T : KCandleDatum> List<T>.toCandleData(
        label: String = "",
        axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.RIGHT,
        increasingColor: Int = defaultIncreasingColor,
        increasingPaintStyle: Paint.Style = Paint.Style.FILL,
        decreasingColor: Int = defaultDecreasingColor,
        decreasingPaintStyle: Paint.Style = Paint.Style.FILL,
        neutralColor: Int = defaultNeutralColor,
        shadowWidth: Float = 0.7f,
        shadowColorSameAsCandle: Boolean = true,
        valueTextSize: Float = 9f,
        isDrawHorizontalHighlightIndicator: Boolean = true,
        isDrawVerticalHighlightIndicator: Boolean = true,
        highlightLineWidth: Float = 0.5f,
        highLightColor: Int = defaultHighLightColor,
        isHighlightEnabled: Boolean = true
): CandleData? {
    if (isEmpty()) {
        return null
    } else {
        // Entry x is the list index, not a time, so the X-axis helpers later in this file must map
        // indexes back to dates; CandleEntry takes high, low, open, close in that order.
        return mapIndexed { index: Int, kCandleDatum: KCandleDatum ->
            CandleEntry(index.toFloat(), kCandleDatum.highestPrice, kCandleDatum.lowestPrice, kCandleDatum.openPrice, kCandleDatum.closingPrice)
        }.run {
            CandleDataSet(this, label).apply {
                this.axisDependency = axisDependency
                this.increasingColor = increasingColor
                this.increasingPaintStyle = increasingPaintStyle
                this.decreasingColor = decreasingColor
                this.decreasingPaintStyle = decreasingPaintStyle
                this.neutralColor = neutralColor
                this.shadowWidth = shadowWidth
                this.shadowColorSameAsCandle = shadowColorSameAsCandle
                this.valueTextSize = valueTextSize
                this.setDrawHorizontalHighlightIndicator(isDrawHorizontalHighlightIndicator)
                this.setDrawVerticalHighlightIndicator(isDrawVerticalHighlightIndicator)
                this.highlightLineWidth = highlightLineWidth
                this.highLightColor = highLightColor
                this.isHighlightEnabled = isHighlightEnabled
            }.run {
                CandleData(this)
            }
        }
    }
}

/**
 * Builds one moving-average line per KMaLineUiDatum, in the same order, labelled prefix plus
 * window size. When a window is not shorter than the price list, that line's entry list is null.
 */
fun List<Float>.toMaLineDataSets(kMaLineUiData: List<KMaLineUiDatum> = KMaLineUiDatum.defaultKMaLineUiData): List<ILineDataSet> {
    if (this.isEmpty()) {
        return emptyList()
    } else {
        // The indexes of the mapped list line up one-to-one with kMaLineUiData, which is why
        // kMaLineUiData[index] below picks the matching style.
        return kMaLineUiData.map { kMaLineUiDatum: KMaLineUiDatum ->
            toMaLineEntries(kMaLineUiDatum.value)
        }.mapIndexed { index: Int, list: List<Entry>? ->
            LineDataSet(list, "${kMaLineUiData[index].labelPrefix}${kMaLineUiData[index].value}")
                    .apply {
                        this.axisDependency = kMaLineUiData[index].axisDependency
                        this.color = kMaLineUiData[index].color
                        this.setDrawValues(kMaLineUiData[index].isDrawValues)
                        this.setDrawCircles(kMaLineUiData[index].isDrawCircles)
                        this.setDrawHorizontalHighlightIndicator(kMaLineUiData[index].isDrawHorizontalHighlightIndicator)
                        this.setDrawVerticalHighlightIndicator(kMaLineUiData[index].isDrawVerticalHighlightIndicator)
                        this.highlightLineWidth = kMaLineUiData[index].highlightLineWidth
                        this.highLightColor = kMaLineUiData[index].highLightColor
                        this.isHighlightEnabled = kMaLineUiData[index].isHighlightEnabled
                    }
        }
    }
}

/**
 * Shifts each average right by maValue - 1 so it sits under the last price of its window; for
 * maValue 5 the first average lands at x = 4.
 */
private fun List<Float>.toMaLineEntries(maValue: Int): List<Entry>? {
    return this.toMaData(maValue)
            .let { list: List<Float> ->
                if (list.isEmpty()) {
                    null
                } else {
                    list.mapIndexed { index, value ->
                        Entry((index + (maValue.minus(1))).toFloat(), value)
                    }
                }
            }
}

/**
 * Simple moving average returning size - maValue + 1 values; for [1, 2, 3, 4] and maValue 2 it
 * gives [1.5, 2.5, 3.5]. Returns empty whenever maValue is not smaller than the list size,
 * including when the two are equal.
 */
private fun List<Float>.toMaData(maValue: Int): List<Float> = if (maValue >= this.size) {
    emptyList()
} else {
    val list = mutableListOf<Float>()
    // Starts at the first index that has a full window of maValue values behind it.
    for (index in (maValue - 1) until this.size) {
        // Sums in Double, not Float, so long windows lose less precision before the single
        // division.
        var sum = 0.0
        // Inclusive range of exactly maValue indexes ending at index.
        for (i in (index - maValue.minus(1)) .. index) {
            sum += this[i]
        }
        list.add((sum / maValue).toFloat())
    }
    list
}

/**
 * Bars are placed at their list index and take their height from each value; returns null for an
 * empty list.
 */
fun List<Float>.toBarDataWithRelativeColor(
        label: String = "",
        colorPreference: List<Double>? = null,
        axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.RIGHT,
        colors: List<Int> = defaultBarColor,
        isDrawValues: Boolean = false,
        highLightColor: Int = defaultHighLightColor,
        isHighlightEnabled: Boolean = true
): BarData? {
    return if (this.isEmpty()) {
        null
    } else {
        this.mapIndexed { index, value ->
            BarEntry(index.toFloat(), value)
        }.run {
            KBarDataSet(this, label).apply {
                // The Double preferences are narrowed to Float for KBarDataSet.setColorReference
                // and are skipped entirely when the argument is null.
                colorPreference?.also { preferences ->
                    setColorReference(preferences.map { preference ->
                        preference.toFloat()
                    })
                }
                this.axisDependency = axisDependency
                this.colors = colors
                this.setDrawValues(isDrawValues)
                this.highLightColor = highLightColor
                this.isHighlightEnabled = isHighlightEnabled
            }.run {
                BarData(this)
            }
        }
    }
}

/**
 * Does nothing, and keeps any existing limit lines, when the chart is null or the date list is
 * null or empty. Otherwise it replaces all X limit lines with one labelled line per non-empty
 * entry from getDateFormat.
 */
fun CombinedChart?.setXAxisMonthLimitLines(totalDates: List<String>?, gap: Int, yOffset: Float = 1.5f) {
    this?.also { combinedChart ->
        if (!totalDates.isNullOrEmpty()) {
            val dateFormat = getDateFormat(totalDates, gap)
            combinedChart.xAxis.removeAllLimitLines()
            dateFormat.forEachIndexed { index, date ->
                if (date != "") {
                    combinedChart.xAxis.addLimitLine(
                            LimitLine(index.toFloat(), date).apply {
                                xOffset = 0f
                                this.yOffset = yOffset
                                labelPosition = if (index == dateFormat.size - 1) {
                                    //The last label is drawn on the left side of its line.
                                    LimitLine.LimitLabelPosition.LEFT_BOTTOM
                                } else {
                                    LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                                }
                                lineColor = defaultMonthLimitLineColor
                                lineWidth = 0.3f
                                textColor = defaultMonthLimitLineTextColor
                                textSize = 9f
                                textStyle = Paint.Style.FILL
                            }
                    )
                }
            }
        }
    }
}

/**
 * Output is as long as the input. Entry 0 always gets its month, and other entries are empty
 * unless the month changes there and the count of changes so far is a multiple of gap. With gap 2
 * and the month changing at indexes 1, 2 and 3, labels land only at 0 and 2. Gap must be non-zero
 * or % throws, and every string needs at least six characters.
 */
private fun getDateFormat(kChartDates: List<String>, gap: Int): List<String> = ArrayList<String>().also { dates: ArrayList<String> ->
    if (kChartDates.isEmpty()) {
        // Returns from getDateFormat itself, because also is inline.
        return dates
    }
    var count = 0
    // Characters at positions 4 and 5 are taken as the month.
    dates.add(kChartDates[0].substring(4, 6))
    for (index in 1 until kChartDates.size) {
        val curMonth = kChartDates[index].substring(4, 6)
        val preMonth = kChartDates[index - 1].substring(4, 6)
        if (curMonth != preMonth) {
            count++
            if (count % gap == 0) {
                dates.add(kChartDates[index].substring(4, 6))
            } else {
                dates.add("")
            }
        } else {
            dates.add("")
        }
    }
}


/**
 * Works like setXAxisMonthLimitLines, but first formats each Calendar with
 * TimeUtils.DTNO_DATE_FORMAT. The month slice at positions 4–5 therefore depends on that format's
 * layout.
 */
fun CombinedChart?.setXAxisMonthLimitLinesByCalendar(
	totalDates: List<Calendar>?,
	gap: Int,
	yOffset: Float = 1.5f) {
    this?.also { combinedChart ->

        if (!totalDates.isNullOrEmpty()) {
            val formatDates = totalDates.map {
                TimeUtils.DTNO_DATE_FORMAT.format(Date(it.timeInMillis))
            }.run {
                getFormatDatesByCalendar(this, gap)
            }
            combinedChart.xAxis.removeAllLimitLines()
            formatDates.forEachIndexed { index, date ->
                if (date != "") {
                    combinedChart.xAxis.addLimitLine(
                            LimitLine(index.toFloat(), date).apply {
                                xOffset = 0f
                                this.yOffset = yOffset
                                labelPosition = if (index == formatDates.size - 1) {
                                    //The last label is drawn on the left side of its line.
                                    LimitLine.LimitLabelPosition.LEFT_BOTTOM
                                } else {
                                    LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                                }
                                lineColor = defaultMonthLimitLineColor
                                lineWidth = 0.3f
                                textColor = defaultMonthLimitLineTextColor
                                textSize = 9f
                                textStyle = Paint.Style.FILL
                            }
                    )
                }
            }
        }
    }
}

/**
 * Same rules as getDateFormat but without its empty check; it reads index 0 directly, so callers
 * must pass a non-empty list, as setXAxisMonthLimitLinesByCalendar does.
 */
private fun getFormatDatesByCalendar(totalDates: List<String>, gap: Int) = ArrayList<String>().also { dates: ArrayList<String> ->
    var count = 0
    dates.add(totalDates[0].substring(4, 6))
    for (index in 1 until totalDates.size) {
        val curMonth = totalDates[index].substring(4, 6)
        val preMonth = totalDates[index - 1].substring(4, 6)
        if (curMonth != preMonth) {
            count++
            if (count % gap == 0) {
                dates.add(totalDates[index].substring(4, 6))
            } else {
                dates.add("")
            }
        } else {
            dates.add("")
        }
    }
}

/**
 * Linear scan that returns the first entry whose x, truncated toward zero, equals x; an entry at
 * 3.7 matches 3. Returns null for a null set or no match.
 */
fun <T : Entry> IBarLineScatterCandleBubbleDataSet<T>?.getEntryByIndex(x: Int): T? {
    (this ?: return null)
    (0 until this.entryCount).forEach {
        if (this.getEntryForIndex(it).x.toInt() == x) {
            return this.getEntryForIndex(it)
        }
    }
    return null
}

/**
 * Picks a colour by the sign of y; zero, and NaN (where both comparisons are false), both get
 * price_maintain.
 */
fun List<BarEntry>.getBarEntriesColors() = map { entry: BarEntry ->
    when {
        entry.y > 0.0f -> R.color.price_go_up
        entry.y < 0.0f -> R.color.price_go_down
        else -> R.color.price_maintain
    }.let { colorRes: Int ->
        ContextCompat.getColor(ChipKApplication.instance, colorRes)
    }
}

/**
 * Only line, bar and candle data sets can be highlighted; any other type, or an unknown label,
 * does nothing. Passing NaN as y leaves only x and the data set to choose the highlight. The
 * listener is called only when callListener is true.
 */
fun CombinedChart.highlightXByLabel(
        highlightedX: Float,
        label: String,
        ignoreCase: Boolean = false,
        callListener: Boolean = false
) {
    data?.getDataSetByLabel(label, ignoreCase)?.also { dataSet ->
        var dataSetIndex = 0
        // dataIndex is the position of the sub-data inside the CombinedData; it goes on the
        // Highlight so the combined chart searches the right sub-data.
        val dataIndex = when (dataSet) {
            is LineDataSet -> {
                lineData?.also { dataSetIndex = it.getIndexOfDataSet(dataSet) }
                data.getDataIndex(lineData)
            }
            is BarDataSet -> {
                barData?.also { dataSetIndex = it.getIndexOfDataSet(dataSet) }
                data.getDataIndex(barData)
            }
            is CandleDataSet -> {
                candleData?.also { dataSetIndex = it.getIndexOfDataSet(dataSet) }
                data.getDataIndex(candleData)
            }
            else -> -1
        }
        if (dataIndex != -1) {
            val highlight = Highlight(highlightedX, Float.NaN, dataSetIndex)
            highlight.dataIndex = dataIndex
            highlightValue(highlight, callListener)
        }
    }
}

/**
 * The library picks the entry closest to the touch pixel; the result is null when the chart is
 * null or no entry is found.
 */
fun CombinedChart?.getXByTouchPoint(me: MotionEvent): Float? = this?.getEntryByTouchPoint(me.x, me.y)?.x
fun CombinedChart?.getYByTouchPoint(me: MotionEvent): Float? = this?.getEntryByTouchPoint(me.x, me.y)?.y
fun BarChart?.getXByTouchPoint(me: MotionEvent): Float? = this?.getEntryByTouchPoint(me.x, me.y)?.x

/**
 * Nothing moves when highlightingY fails isNotValid or condition is false. The view's
 * measuredHeight is used, so it must already be measured.
 */
fun updatePriceLabelPosition(
        chart: BarLineChartBase<*>,
        highlightingY: Float,
        priceTextView: TextView,
        dY: Float = 0f,
        condition: Boolean = true
) {
    if (highlightingY.isNotValid() || !condition) {
        return
    } else {
        // Hidden when the value lies outside the right axis minimum to yChartMax, widened by 0.1
        // each way. It is still moved so its vertical centre meets the value's pixel, raised by
        // dY.
        chart.getPixelForValues(Float.NaN, highlightingY, YAxis.AxisDependency.RIGHT).also { pixels: MPPointD ->
            priceTextView.isVisible = highlightingY in chart.axisRight.axisMinimum.minus(0.1f)..(chart.yChartMax + 0.1f) && condition
            priceTextView.y = (pixels.y - (priceTextView.measuredHeight / 2)).toFloat() - dY
        }
    }
}

/**
 * Centres the label on the pixel of highlightingX and clamps it inside the chart's horizontal
 * span. The width comes from the current text, so set the text before calling.
 */
fun updateDateLabelPosition(
        chart: BarLineChartBase<*>,
        highlightingX: Float,
        dateLabelTextView: TextView
) {
    chart.getPixelForValues(highlightingX, Float.NaN, YAxis.AxisDependency.LEFT).also { pixels: MPPointD ->
        val textWidth = dateLabelTextView.run { paint.measureText(text.toString()) }
        // Shown only while x is within the visible range, widened by 0.1 each way; when hidden, x
        // is left unchanged.
        dateLabelTextView.isVisible = highlightingX in (chart.lowestVisibleX - 0.1f)..(chart.highestVisibleX + 0.1f)
        if (dateLabelTextView.isVisible) {
            // With chart.x 0, width 1000, text width 80 and paddings 10: at pixel 990 the right
            // edge would be 1040, so x becomes 1000 - 100 = 900. At pixel 20 the start would be
            // -30, so x is clamped to 0.
            dateLabelTextView.x = (pixels.x - (textWidth / 2) - dateLabelTextView.paddingStart).let { positionX: Double ->
                when {
                    (pixels.x + (textWidth / 2) + dateLabelTextView.paddingEnd).toFloat() > (chart.x + chart.width) -> {
                        (chart.x + chart.width - (textWidth + dateLabelTextView.paddingStart + dateLabelTextView.paddingEnd))
                    }
                    positionX.toFloat() < chart.x -> chart.x
                    else -> positionX.toFloat()
                }
            }
        }
    }
}

/**
 * Adds an unlabelled line of width 1 at x.
 */
fun XAxis.addLimitLine(x: Float, color: Int): Unit = getLimitLine(x, color).let { addLimitLine(it) }

private fun getLimitLine(limit: Float, color: Int) = LimitLine(limit).apply {
    lineWidth = 1f
    lineColor = color
}

/**
 * Walks indexDateMap in its iteration order and keeps each position whose month differs from the
 * previous entry's date. The first date is kept only when drawFirstIndex is true. The previous
 * date is updated even to null, so the date after a gap is treated like a first date: {0: Jan, 1:
 * Feb} with drawFirstIndex false keeps 1, but {0: Jan, 1: null, 2: Feb} keeps nothing.
 */
fun getMonthLimitLineMap(indexDateMap: Map<Float, Calendar?>, drawFirstIndex: Boolean) =
        mutableMapOf<Float, Calendar>().apply {
            var lastValidDate: Calendar? = null
            indexDateMap.forEach { (position, date) ->
                if (date != null) {
                    when {
                        lastValidDate != null -> {
                            if (TimeUtils.isNotSameMonth(lastValidDate!!, date)) put(position, date)
                        }
                        drawFirstIndex -> put(position, date)
                    }
                }
                lastValidDate = date
            }
        }

/**
 * Never draws a line at the first date. On null or empty data it returns without clearing existing
 * limit lines, unlike the overload below.
 */
fun XAxis.addMonthLimitLineAndLabel(data: CombinedData?, dataSetLabel: DataSetLabel<*, out Entry>, limitLineColor: Int) {
    if (data != null && data.entryCount != 0) {
        addMonthLimitLineAndLabel(
                data,
                indexDateMap = dataSetLabel.getIndexDateMap(data),
                limitLineColor = limitLineColor,
				drawFirstIndex = false)
    }
}

/**
 * Call order matters here. It clears the lines, adds month lines, widens the axis for bars, then
 * derives labelCount and the formatter from the spacing. On null or empty data only the clearing
 * happens.
 */
fun XAxis.addMonthLimitLineAndLabel(data: CombinedData?, indexDateMap: Map<Float, Calendar?>, limitLineColor: Int, drawFirstIndex: Boolean) {
    removeAllLimitLines()

    if (data == null || data.entryCount == 0) {
        return
    }

    val monthLimitLineMap = getMonthLimitLineMap(indexDateMap = indexDateMap, drawFirstIndex = drawFirstIndex)
            .also { monthLimitLineMap: Map<Float, Calendar> ->
                monthLimitLineMap.forEach { (position, _) ->
                    addLimitLine(position, limitLineColor)
                }
            }

    // Also true when barData is null, since null == 0 is false.
    val hasBars = !(data.barData?.dataSetCount == 0)

    // Setting axisMaximum and axisMinimum makes them custom bounds and updates mAxisRange, which
    // the label count below reads.
    if (hasBars) {
        axisMaximum += 0.5f
        axisMinimum -= 0.5f
    }

    //Calculate the appropriate number of label counts.
    val gcd = mutableListOf(0, mAxisRange.toInt()).also { list ->
        list.addAll(
                monthLimitLineMap
                        .map { it.key }
                        .map { position -> if (hasBars) (position + 0.5f) * (1f / 0.5f) else position }
                        .map { it.toInt() }
        )
    }.distinct().sorted().run {
        //A single position leaves no gap to measure.
        if (size <= 1) {
            // When the list has a single position, labelCount and the valueFormatter keep their
            // previous values.
            null
        } else {
            // Gaps between neighbouring sorted points: [0, 20, 40, 60] gives [20, 20, 20]. If
            // findGcd returns 20 and mAxisRange is 60, labelCount becomes 3.
            this.mapIndexed { index, i ->
                if (index == 0) null else i - this[index - 1]
            }.filterNotNull()
                    .run { findGcd(this) }
        }
    }

    gcd?.let {
        labelCount = (mAxisRange / gcd).toInt()
        // Gets a snapshot of the month map, so later changes to monthLimitLineMap do not reach the
        // formatter.
        valueFormatter = MonthXAxisValueFormatter(monthLimitLineMap.toMap())
    }
}


/**
 * Same walk as getMonthLimitLineMap, but a line starts where the year changes, and a null date
 * likewise resets the comparison.
 */
fun getYearLimitLineMap(indexDateMap: Map<Float, Calendar?>, drawFirstIndex: Boolean) =
        mutableMapOf<Float, Calendar>().apply {
            var lastValidDate: Calendar? = null
            indexDateMap.forEach { (position, date) ->
                if (date != null) {
                    when {
                        lastValidDate != null -> {
                            if (TimeUtils.isNotSameYear(lastValidDate!!, date)) put(position, date)
                        }
                        drawFirstIndex -> put(position, date)
                    }
                }
                lastValidDate = date
            }
        }

/**
 * Same steps as the month variant, except that lines come straight from yearLimitLineMap. The top
 * point of the spacing list is axisMaximum rather than the axis range, so with a non-zero minimum
 * the gaps differ from the month version.
 */
fun XAxis.addYearLimitLineAndLabel(
	data: CombinedData?,
	yearLimitLineMap: Map<Float, Calendar?>,
	limitLineColor: Int) {
    removeAllLimitLines()

    if (data == null || data.entryCount == 0) {
        return
    }

    yearLimitLineMap.forEach { (position, _) ->
        addLimitLine(position, limitLineColor)
    }

    // True when barData is null as well.
    val hasBars = !(data.barData?.dataSetCount == 0)

    if (hasBars) {
        axisMaximum += 0.5f
        axisMinimum -= 0.5f
    }

    mutableListOf(0, axisMaximum.toInt()).also { list ->
        list.addAll(
                yearLimitLineMap
                        .map { it.key }
                        .map { position -> if (hasBars) (position + 0.5f) * (1f / 0.5f) else position }
                        .map { it.toInt() }
        )
    }.distinct().sorted().run {
        //A single position leaves no gap to measure.
        if (size <= 1) {
            // A null result leaves labelCount and the valueFormatter untouched.
            return@run null
        } else {
            return@run mapIndexed { index, i ->
                if (index == 0) null else i - this[index - 1]
            }.filterNotNull()
                    .run { findGcd(this) }
        }
    }.also { gcd: Int? ->
        gcd?.let {
            labelCount = (mAxisRange / gcd).toInt()
            valueFormatter = YearXAxisValueFormatter(yearLimitLineMap.toMap())
        }
    }
}

/**
 * Thins the year lines by keeping every takeInterval-th position after sorting. Lines at 10, 30,
 * 50 and 70 with takeInterval 2 keep 10 and 50. takeInterval must be non-zero. Null data still
 * clears all limit lines through the empty-map call.
 */
fun XAxis.addYearLimitLineAndLabel(data: CombinedData?,
                                   dataSetLabel: DataSetLabel<*, out Entry>,
                                   limitLineColor: Int,
                                   drawFirstIndex: Boolean = false,
                                   takeInterval: Int = 1) {
    data?.let {
        addYearLimitLineAndLabel(data = data,
                                 yearLimitLineMap = getYearLimitLineMap(dataSetLabel.getIndexDateMap(data), drawFirstIndex).run {
                                     // Map.filter keeps the map's own iteration order, not the
                                     // sorted order.
                                     if (takeInterval != 1) {
                                         keys.sorted()
                                                 .filterIndexed { index, _ ->
                                                     index % takeInterval == 0
                                                 }
                                                 .let { filterKeys ->
                                                     filter { entry ->
                                                         filterKeys.any { it == entry.key }
                                                     }
                                                 }
                                     } else {
                                         this
                                     }
                                 },
                                 limitLineColor = limitLineColor)
    } ?: addYearLimitLineAndLabel(data = data, yearLimitLineMap = emptyMap(), limitLineColor = limitLineColor)
}

/**
 * Replaces the first data set with the same label (case-sensitive), or adds the set when the label
 * is new, creating the matching sub-data if it is missing. The new set goes to the end, so its
 * index, which highlightXByLabel relies on, can change. Unsupported set types throw. The chart
 * only sees the change after notifyDataChanged, which runs here only when asked.
 */
fun CombinedData.addOrReplaceDataSet(dataSet: BarLineScatterCandleBubbleDataSet<out Entry>, notifyDataChanged: Boolean = false) {
    when (dataSet) {
        is LineDataSet -> {
            if (lineData == null) {
                this.setData(LineData())
            }

            lineData.getDataSetByLabel(dataSet.label, false)?.also { iLineDataSet: ILineDataSet ->
                lineData.removeDataSet(iLineDataSet)
            }

            lineData.addDataSet(dataSet)
        }
        is BarDataSet -> {
            if (barData == null) {
                this.setData(BarData())
            }

            barData.getDataSetByLabel(dataSet.label, false)?.let { iBarDataSet: IBarDataSet ->
                barData.removeDataSet(iBarDataSet)
            }

            barData.addDataSet(dataSet)
        }
        is BubbleDataSet -> {
            if (bubbleData == null) {
                setData(BubbleData())
            }

            bubbleData.getDataSetByLabel(dataSet.label, false)?.also { iBubbleDataSet: IBubbleDataSet ->
                bubbleData.removeDataSet(iBubbleDataSet)
            }

            bubbleData.addDataSet(dataSet)
        }
        is CandleDataSet -> {
            if (candleData == null) {
                setData(CandleData())
            }

            candleData.getDataSetByLabel(dataSet.label, false)?.also { iCandleDataSet: ICandleDataSet ->
                candleData.removeDataSet(iCandleDataSet)
            }

            this.candleData.addDataSet(dataSet)
        }
        is ScatterDataSet -> {
            if (scatterData == null) {
                setData(ScatterData())
            }

            scatterData.getDataSetByLabel(dataSet.label, false)?.also { iScatterDataSet: IScatterDataSet ->
                scatterData.removeDataSet(iScatterDataSet)
            }

            scatterData.addDataSet(dataSet)
        }
        else -> {
            throw IllegalArgumentException("Unknown DataSet Type")
        }
    }

    if (notifyDataChanged) {
        notifyDataChanged()
    }
}

/**
 * All five sub-data slots are present but empty, so callers that read lineData, barData and the
 * rest directly get no null.
 */
fun createEmptyCombinedData() = CombinedData().apply {
    setData(BarData())
    setData(LineData())
    setData(ScatterData())
    setData(CandleData())
    setData(BubbleData())
}

/**
 * Null arguments leave the existing sub-data in place; the same instance is returned for chaining.
 */
fun CombinedData.setChartCombinedData(
        lineData: LineData? = null,
        barData: BarData? = null,
        candleData: CandleData? = null,
        bubbleData: BubbleData? = null,
        scatterData: ScatterData? = null
): CombinedData = apply {
    lineData?.let {
        setData(lineData)
    }
    barData?.let {
        setData(it)
    }
    candleData?.let {
        setData(it)
    }
    bubbleData?.let {
        setData(it)
    }
    scatterData?.let {
        setData(it)
    }
}

/**
 * Builds new containers that hold the same data set objects, so changing entries in one
 * CombinedData shows in the copy. Missing sub-data becomes an empty container.
 */
fun CombinedData.copy() = CombinedData()
        .also { newCombinedData ->
            newCombinedData.setData(lineData.copy() ?: LineData())
            newCombinedData.setData(barData.copy() ?: BarData())

            newCombinedData.setData(bubbleData.copy() ?: BubbleData())

            newCombinedData.setData(candleData.copy() ?: CandleData())

            newCombinedData.setData(scatterData.copy() ?: ScatterData())
        }

/**
 * Reified so the result can be cast back to the caller's exact sub-data type. Only the five known
 * sub-data types are copied, and any other type throws.
 */
inline fun <reified T : BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>> T?.copy() = when (this) {
    null -> {
        null
    }
    is LineData -> {
        LineData().apply {
            this@copy.dataSets.forEach {
                addDataSet(it)
            }
        }
    }
    is BarData -> {
        BarData().apply {
            this@copy.dataSets.forEach {
                addDataSet(it)
            }
        }
    }
    is BubbleData -> {
        BubbleData().apply {
            this@copy.dataSets.forEach {
                addDataSet(it)
            }
        }
    }
    is CandleData -> {
        CandleData().apply {
            this@copy.dataSets.forEach {
                addDataSet(it)
            }
        }
    }
    is ScatterData -> {
        ScatterData().apply {
            this@copy.dataSets.forEach {
                addDataSet(it)
            }
        }
    }
    else -> {
        throw IllegalArgumentException("Unknown Data Type")
    }
} as T?

fun getColor(@ColorRes colorId: Int) = ContextCompat.getColor(ChipKApplication.instance, colorId)

/**
 * Uses reflection to replace the static pool fields of MoveViewJob and ZoomJob with new pools of
 * capacity 2, seeded with jobs built from null and zero arguments. Any failure, such as a missing
 * field, is printed and swallowed, so this never throws.
 */
fun fixChartMemoryLeaks() {
    try {
        MoveViewJob::class.java.getDeclaredField("pool").apply {
            isAccessible = true
            set(null, ObjectPool.create(2, MoveViewJob(null, 0f, 0f, null, null)))
        }
        ZoomJob::class.java.getDeclaredField("pool").apply {
            isAccessible = true
            set(null, ObjectPool.create(2, ZoomJob(null, 0f, 0f, 0f, 0f, null, null, null)))
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * True for a null set, no entries, or entries whose y is all exactly 0f; a NaN y makes it false.
 */
fun <T : Entry> IBarLineScatterCandleBubbleDataSet<T>?.isEntriesEmpty(): Boolean  {
    return when {
        this == null || this.entryCount == 0 -> {
            true
        }
        else -> {
            (0 until this.entryCount).all {
                this.getEntryForIndex(it).y == 0.0f
            }
        }
    }
}

/**
 * Counts entries only, unlike isEntriesEmpty, which also treats all-zero values as empty.
 */
fun <T: Entry> BaseDataSet<T>.isEmpty(): Boolean {
    return entryCount == 0
}

/**
 * Minutes since 09:00 in the calendar from getNstCalendar: 09:00 gives 0 and 13:30 gives 270,
 * while times before 09:00 give negative values.
 */
fun getTwseChartIndex(timeInMillis: Long): Int = getNstCalendar(timeInMillis).let {
    (it[Calendar.HOUR_OF_DAY].minus(9) * 60) + it[Calendar.MINUTE]
}
