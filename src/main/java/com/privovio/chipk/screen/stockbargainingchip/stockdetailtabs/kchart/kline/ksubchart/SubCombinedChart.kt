/*
 * Draws horizontal reference lines on the right Y axis of a sub-chart under the K-line chart, and
 * picks which lines to show from the chart's tag and the range of its data. invalidate(newData)
 * swaps in the data, resets the X axis bounds and calls setYValueLimitLines. For each sub-chart
 * kind, that method finds a max and a min, either by scanning the entries in the visible window or
 * from the data's cached Y extremes, and then adds zero, max and min lines through the helper
 * methods. The helpers find existing lines by the tag stored on SubChartLimitLine, so the zero
 * line is added at most once and a max or min line is rebuilt only when its value changes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.KLineCombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import kotlin.math.abs
import kotlin.math.ceil

class SubCombinedChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KLineCombinedChart(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared styling for every limit line this class creates, so all labels sit at the same
         * offsets with the same size and line look.
         */
        private const val LINE_WIDTH = 0.3F
        private val LINE_COLOR = Color.parseColor("#3c3c3c")
        private const val TEXT_SIZE = 8F
        private const val X_OFFSET = -28F
        private const val Y_OFFSET = -4F
        /**
         * Tags that mark the zero, max and min lines, so the helpers can find them again among the
         * axis's limitLines.
         */
        private const val MAX_LINE_TAG = "MAX_LINE_TAG"
        private const val MIN_LINE_TAG = "MIN_LINE_TAG"
        private const val ZERO_LINE_TAG = "ZERO_LINE_TAG"
    }

    /**
     * Adds a mutable tag to a LimitLine. Lines created with a null tag, such as the KD 80 and 20
     * lines, are never matched or replaced by the helpers.
     */
    class SubChartLimitLine(limit: Float, label: String) : LimitLine(limit, label) {
        var tag: Any? = null
    }

    /**
     * Fixes the right axis width at 30 and makes its text transparent, so the axis keeps its space
     * while only the limit-line labels show values. Limit lines are drawn behind the bars and
     * lines.
     */
    override fun initChart() {
        super.initChart()
        axisRight.apply {
            maxWidth = 30F
            minWidth = 30F
            spaceBottom = 20F
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLimitLinesBehindData(true)
            textColor = Color.TRANSPARENT
            textSize = 10F
        }
    }

    /**
     * Dispatches on the chart's tag to rebuild the right-axis limit lines, then redraws. It does
     * nothing without data, and the early returns inside the branches also skip the final
     * invalidate().
     */
    fun setYValueLimitLines() {
        val combinedData = data ?: return
        when (tag) {
            is SubChartType.Volume -> {
                axisRight.apply {
                    // Float.MIN_VALUE is the smallest positive float, not the most negative one,
                    // so a window whose volumes are all zero or negative never raises max and gets
                    // no max line.
                    var max: Float = Float.MIN_VALUE
                    combinedData.barData?.apply {
                        dataSets?.forEach { barDataSet ->
                            ((lowestVisibleX.toInt()..highestVisibleX.toInt()).forEach {
                                // Looks up the entry at each integer X from the floor of the
                                // lowest visible X to the floor of the highest. A null result
                                // leaves the whole method at once.
                                barDataSet.getEntryForXValue(it.toFloat(), 0F).apply {
                                    if (this == null) {
                                        return@setYValueLimitLines
                                    } else {
                                        y.also {
                                            if (it > max) max = it
                                        }
                                    }
                                }
                            })
                        }
                    }
                    // Earlier limit lines are cleared before this early return, so none stay on the axis.
                    removeAllLimitLines()
                    // Max still holds its start value, so no scanned volume was larger; the axis
                    // is left with no lines.
                    if (max == Float.MIN_VALUE) {
                        return
                    }
                    addMaxLine(this, max)
                }
            }
            SubChartType.MajorVolume, SubChartType.RetailVolume -> {
                axisRight.apply {
                    // Starting at the opposite extremes means the first real value replaces both
                    // bounds.
                    var max: Float = -Float.MAX_VALUE
                    var min: Float = Float.MAX_VALUE
                    combinedData.barData?.apply {
                        dataSets?.forEach { barDataSet ->
                            ((lowestVisibleX.toInt()..highestVisibleX.toInt()).forEach {
                                barDataSet.getEntryForXValue(it.toFloat(), 0F).apply {
                                    if (this == null) {
                                        return@setYValueLimitLines
                                    }
                                    y.also { y ->
                                        if (y > max) max = y
                                        if (y < min) min = y
                                    }
                                }
                            })
                        }
                    }
                    // Unlike the Volume branch, this return comes before removeAllLimitLines, so
                    // the previous lines stay on the axis.
                    if (max == -Float.MAX_VALUE || min == Float.MAX_VALUE) {
                        return
                    }
                    removeAllLimitLines()
                    // The zero line is always present here. For example, bars from 20 to 500 add
                    // only a max line at 500, and bars from -300 to 400 add both a max and a min
                    // line.
                    addZeroLine(this)
                    when {
                        max > 0 && min > 0 -> addMaxLine(this, max)
                        max < 0 && min < 0 -> addMinLine(this, min)
                        else -> {
                            addMaxLine(this, max)
                            addMinLine(this, min)
                        }
                    }
                }
            }
            SubChartType.VolumeDiff,
            SubChartType.RichManVolume,
            SubChartType.ForeignInvestorsVolume,
            SubChartType.InvestmentTrustVolume,
            SubChartType.BrokerVolume,
            SubChartType.BrokerHedgingVolume,
            SubChartType.BrokerSelfOwnVolume,
            SubChartType.InstitutionalInvestorsVolume,
            SubChartType.Financing,
            SubChartType.ShortSale,
            SubChartType.DayTradeVolume,
            SubChartType.MysteryBroker -> {
                axisRight.apply {
                    removeAllLimitLines()
                    addZeroLine(this)

                    // These are the cached extremes of all the bar data for the right axis, not
                    // only the visible window. Missing bar data gives 0 for both, which falls
                    // through to adding max and min lines at 0.
                    val yMax: Float = combinedData.barData?.getYMax(YAxis.AxisDependency.RIGHT) ?: 0F
                    val yMin: Float = combinedData.barData?.getYMin(YAxis.AxisDependency.RIGHT) ?: 0F

                    when {
                        yMax > 0 && yMin > 0 -> addMaxLine(this, yMax)
                        yMax < 0 && yMin < 0 -> addMinLine(this, yMin)
                        else -> {
                            addMaxLine(this, yMax)
                            addMinLine(this, yMin)
                        }
                    }
                }
            }
            SubChartType.SecurityLendingSoldBalance,
            is SubChartType.Rsi -> {
                axisRight.apply {
                    removeAllLimitLines()
                    // yMax and yMin here are the chart's own extremes over all of its data. Zero
                    // and non-zero values lead to different sets of lines.
                    when {
                        //垂直無變量顯示中線
                        yMax == 0f && yMin == 0f -> addZeroLine(this)
                        //最大值=最小值 合併 僅顯示一條
                        yMax == yMin -> {
                            when {
                                yMax > 0 -> addMaxLine(this)
                                else -> addMinLine(this)
                            }
                        }
                        //正正 負負
                        yMax > 0 && yMin > 0 || yMax < 0 && yMin < 0 -> {
                            addMaxLine(this)
                            addMinLine(this)
                        }
                        //其它
                        else -> {
                            addZeroLine(this)
                            addMaxLine(this)
                            addMinLine(this)
                        }
                    }
                }
            }
            is SubChartType.Kd -> {
                axisRight.apply {
                    removeAllLimitLines()
                    when {
                        //垂直無變量顯示中線
                        yMax == 0f && yMin == 0f -> addZeroLine(this)
                        //Kd Line
                        else -> {
                            // Fixed KD thresholds at 80 and 20 with no tag. Because
                            // removeAllLimitLines runs first on every call, they are not
                            // duplicated.
                            SubChartLimitLine(80F, "80").apply {
                                xOffset = X_OFFSET
                                yOffset = Y_OFFSET
                                labelPosition = LimitLabelPosition.RIGHT_TOP
                                lineColor = LINE_COLOR
                                lineWidth = LINE_WIDTH
                                textColor = defaultIncreasingColor
                                textSize = TEXT_SIZE
                                textStyle = Paint.Style.FILL
                            }.let(::addLimitLine)
                            SubChartLimitLine(20F, "20").apply {
                                xOffset = X_OFFSET
                                yOffset = Y_OFFSET
                                labelPosition = LimitLabelPosition.RIGHT_BOTTOM
                                lineColor = LINE_COLOR
                                lineWidth = LINE_WIDTH
                                textColor = defaultDecreasingColor
                                textSize = TEXT_SIZE
                                textStyle = Paint.Style.FILL
                            }.let(::addLimitLine)
                        }
                    }
                }
            }
            is SubChartType.Macd -> {
                axisRight.apply {
                    //Macd Bar
                    removeAllLimitLines()
                    // MACD always shows the zero line; an all-zero range adds nothing further.
                    addZeroLine(this)
                    if (yMax == 0f && yMin == 0f) {
                        return@apply
                    }
                    //最大值=最小值 合併 僅顯示一條
                    if (yMax == yMin) {
                        when {
                            yMax > 0 -> addMaxLine(this)
                            else -> addMinLine(this)
                        }
                        //正正 負負
                    } else if (yMax > 0 && yMin > 0) {
                        addMaxLine(this)
                    } else if (yMax < 0 && yMin < 0) {
                        addMinLine(this)
                        //其它
                    } else {
                        addMaxLine(this)
                        addMinLine(this)
                    }
                }
            }
            is SubChartType.Bias -> {
                // The visible window of the line data is scanned, not the bars.
                var max: Float = -Float.MAX_VALUE
                var min: Float = Float.MAX_VALUE
                // Unlike the other scanning branches, this one reads the line data, because Bias
                // values are plotted as lines.
                combinedData.lineData?.apply {
                    dataSets?.forEach { dataSet ->
                        ((lowestVisibleX.toInt()..highestVisibleX.toInt()).forEach {
                            dataSet.getEntryForXValue(it.toFloat(), 0F).apply {
                                if (this == null) {
                                    return@setYValueLimitLines
                                }
                                y.also { y ->
                                    if (y > max) max = y
                                    if (y < min) min = y
                                }
                            }
                        })
                    }
                }
                if (max == -Float.MAX_VALUE || min == Float.MAX_VALUE) {
                    return
                }
                // No lines are cleared in this branch. Tagged max and min lines are replaced in
                // place, and a zero line left by an earlier call stays even when this call would
                // not add one.
                axisRight.apply {
                    when {
                        //垂直無變量顯示中線
                        min == 0f && max == 0f -> addZeroLine(this)
                        //最大值=最小值 合併 僅顯示一條
                        min == max -> {
                            when {
                                // Min equals max here, so passing either value draws the same
                                // single line.
                                min > 0 -> addMaxLine(this, min)
                                else -> addMinLine(this, max)
                            }
                        }
                        //正正 負負
                        min > 0 && max > 0 || min < 0 && max < 0 -> {
                            addMaxLine(this, max)
                            addMinLine(this, min)
                        }
                        //其它
                        else -> {
                            addZeroLine(this)
                            addMaxLine(this, max)
                            addMinLine(this, min)
                        }
                    }
                }
            }
            else -> {
                axisRight.apply {
                    removeAllLimitLines()
                    // When yMax equals yMin, only a max line is drawn, even if the value is
                    // negative.
                    when {
                        //垂直無變量顯示中線
                        yMax == 0f && yMin == 0f -> addZeroLine(this)
                        //最大值=最小值 合併 僅顯示最大值
                        yMax == yMin -> addMaxLine(this)
                        //其它
                        else -> {
                            addMaxLine(this)
                            addMinLine(this)
                        }
                    }
                }
            }
        }
        // Requests a redraw so the new limit lines appear.
        invalidate()
    }

    /**
     * Loads new chart data and resets the X axis minimum and maximum so they are recomputed from
     * it. Limit lines are rebuilt last, so they see the new data and its visible range.
     */
    fun invalidate(newData: CombinedData) {
        data = null
        data = newData
        xAxis.apply {
            resetAxisMinimum()
            resetAxisMaximum()
        }
        setYValueLimitLines()
    }

    private fun addZeroLine(axis: YAxis) {
        // all() is true on an empty list, so an axis with no lines gets a zero line. Any tagged
        // zero line already present blocks a second one.
        if (axis.limitLines.all { !(it is SubChartLimitLine && it.tag == ZERO_LINE_TAG) }) {
            SubChartLimitLine(0F, 0.toString()).apply {
                tag = ZERO_LINE_TAG
                xOffset = X_OFFSET
                yOffset = Y_OFFSET
                labelPosition = LimitLabelPosition.RIGHT_TOP
                lineWidth = LINE_WIDTH
                lineColor = LINE_COLOR
                textColor = Color.parseColor("#999999")
                textSize = TEXT_SIZE
                textStyle = Paint.Style.FILL
            }.let(axis::addLimitLine)
        }
    }

    /**
     * Defaults to the chart's overall yMax. The existing tagged max line is kept when its value
     * already matches; otherwise it is removed and a new labelled line is added.
     */
    private fun addMaxLine(axis: YAxis, yMax: Float = this.yMax) {
        axis.limitLines.find { it is SubChartLimitLine && it.tag == MAX_LINE_TAG }.let { limit ->
            if (limit == null || limit.limit != yMax) {
                if (limit != null) {
                    axis.removeLimitLine(limit)
                }
                SubChartLimitLine(yMax, yMax.toFormatLabel()).apply {
                    tag = MAX_LINE_TAG
                    xOffset = X_OFFSET
                    yOffset = Y_OFFSET
                    labelPosition = LimitLabelPosition.RIGHT_TOP
                    lineWidth = LINE_WIDTH
                    lineColor = LINE_COLOR
                    textColor = defaultIncreasingColor
                    textSize = TEXT_SIZE
                    textStyle = Paint.Style.FILL
                }.let(axis::addLimitLine)
            }
        }
    }

    /**
     * Mirrors addMaxLine for the lower bound, putting the label below the line in the decreasing
     * color.
     */
    private fun addMinLine(axis: YAxis, yMin: Float = this.yMin) {
        axis.limitLines.find { it is SubChartLimitLine && it.tag == MIN_LINE_TAG }.let { limit ->
            if (limit == null || limit.limit != yMin) {
                if (limit != null) {
                    axis.removeLimitLine(limit)
                }
                SubChartLimitLine(yMin, yMin.toFormatLabel()).apply {
                    tag = MIN_LINE_TAG
                    xOffset = X_OFFSET
                    yOffset = Y_OFFSET
                    labelPosition = LimitLabelPosition.RIGHT_BOTTOM
                    lineWidth = LINE_WIDTH
                    lineColor = LINE_COLOR
                    textColor = defaultDecreasingColor
                    textSize = TEXT_SIZE
                    textStyle = Paint.Style.FILL
                }.let(axis::addLimitLine)
            }
        }
    }

    //整數且絕對值達1000以上時以k為單位顯示
    private fun Float.toFormatLabel() = if ((this.times(100)).toInt() % 100 != 0) {
        // A value counts as non-whole when its first two decimals are not zero. For example, 12.5
        // gives 1250 % 100 = 50 and is formatted here, while 12.001 gives 1200 and is printed as
        // "12".
        toNumberFormat(false, 0)
    } else {
        // Whole values below 1000 in size are printed as truncated integers, so -500 becomes
        // "-500".
        if (abs(this) < 1000) toInt().toString()
        else {
            val abs = abs(this)
            val value = (abs / 1000).toInt()
            // d is the remainder in hundreds, rounded up to the next tenth of a k. For example,
            // 1234 gives value 1 and d 3, so the label is "1.3k"; 1950 gives d 10 and rolls over
            // to "2k"; 1000 gives d 0 and prints "1k".
            val d = ceil((abs - (value * 1000)) / 100).toInt()
            // The sign is added back after working on the absolute value, so -1234 becomes
            // "-1.3k".
            val operator = if (this < 0) "-" else ""
            if (d == 0) {
                "$operator${value}k"
            } else if (d == 10) {
                "$operator${value + 1}k"
            } else {
                "$operator$value.${d}k"
            }
        }
    }
}
