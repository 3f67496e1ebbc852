/*
 * Sets up the main price chart of the split price/volume view as a combined chart whose axes and
 * renderers are swapped for custom ones, with hidden x labels and a fixed-width right axis. When
 * setXAxisLimitLines is called, the parent version runs first, then the x axis is cleared and five
 * date lines are spread evenly over the currently visible x range, so which dates appear depends
 * on the viewport at the time of the call.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer

import module.charts.getColor
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer

/**
 * 分價量的主圖表
 */
class KSplitMainChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomCombinedChart(context, attrs, defStyleAttr) {

    override fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f
        // At least 30 x-units always stay visible, which caps zooming in, with no upper bound.
        setVisibleXRange(30f, Float.MAX_VALUE)
        setDrawGridBackground(false)
        setDrawBorders(false)
        setNoDataText(context.getString(R.string.no_chart_data))
        setNoDataTextColor(ContextCompat.getColor(context, R.color.no_chart_data))
        description.isEnabled = false
        legend.isEnabled = false
        isScaleYEnabled = false
        setHighlightPerTapEnabled(false)
        setHighlightPerDragEnabled(false)
        isDoubleTapToZoomEnabled = false
        setAutoScaleMinMaxEnabled(true)
        onTouchListener = NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f)

        // The axes must be assigned before the renderers below are built, since each renderer is
        // handed the axis object it draws.
        mXAxis = CustomXAxis()
        mAxisLeft = CustomYAxis(YAxis.AxisDependency.LEFT)
        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)
        mRenderer = CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler)
        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
        mAxisRendererLeft =
            LimitLineLabelOutYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mAxisRendererRight =
            LimitLineLabelOutYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer)

        //設定X軸樣式
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            // Pads 0.35 x-units before the first and after the last entry.
            spaceMin = 0.7f / 2
            spaceMax = 0.7f / 2
            setDrawLimitLinesBehindData(true)
        }

        //設定左軸樣式(不顯示)
        axisLeft.isEnabled = false

        //設定右軸樣式
        axisRight.apply {
            // Equal min and max width pin the right axis at 30, the same width used by the other
            // two charts in this package.
            minWidth = 30f
            maxWidth = 30f
            setSpaceBottom(15f)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            gridColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
            textColor = ContextCompat.getColor(context, R.color.color_ffffff)
            textSize = 10f
            setDrawLimitLinesBehindData(true)
        }
    }

    /**
     * totalDates must be non-null, cover every index from the truncated lowest to highest visible
     * x, and hold strings of at least 8 characters, or this throws; each label joins characters
     * 4–5 and 6–7 with a slash. gap and yOffset are used only by the parent call.
     */
    override fun setXAxisLimitLines(totalDates: List<String>?, gap: Int, yOffset: Float) {
        super.setXAxisLimitLines(totalDates, gap, yOffset)
        // Four equal steps across the visible span, each truncated to an index: lowest 10.6 and
        // highest 30.2 give distance 4.9 and indices 10, 15, 20, 25, 30. A span under 4 can repeat
        // indices, e.g. 0 to 2 gives 0, 0, 1, 1, 2, and the repeated lines overlap.
        val distance = (highestVisibleX - lowestVisibleX) / 4
        val highlightXList = ArrayList<Int>()
        for (i in 0..4) {
            if (i == 4) {
                highlightXList.add(highestVisibleX.toInt())
            } else {
                highlightXList.add((lowestVisibleX + (i * distance)).toInt())
            }
        }

        xAxis.apply {
            //移除所有LimitLine
            removeAllLimitLines()

            //設定XAxis限制線
            highlightXList.forEachIndexed { i, value ->
                //創建Limit Line
                val label =
                    "${totalDates!![value].substring(4, 6)}/${totalDates!![value].substring(6, 8)}"
                val limitLineX = value.toFloat()

                val limitLine = LimitLine(limitLineX, label).apply {
                    xOffset = -28f
                    labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                    lineColor = getColor(R.color.color_3c3c3c)
                    lineWidth = 0.3f
                    textSize = 9F
                    textStyle = Paint.Style.FILL
                    textColor = getColor(R.color.color_999999)
                }
                //第一條和最後一條調整 offset 和 position，防止和邊緣切齊
                if (i == 0) {
                    limitLine.xOffset = 0f
                    limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                } else if (i == highlightXList.lastIndex) {
                    limitLine.xOffset = 0f
                    limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                } else {
                    limitLine.xOffset = -10f
                    limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                }
                addLimitLine(limitLine)
            }
        }
        // Redraws so the new lines show without waiting for another data or layout change.
        invalidate()
    }
}
