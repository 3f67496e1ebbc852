/*
 * Sets up a combined chart with hidden x-axis labels and a fixed-width right axis with transparent
 * labels, then marks the data's highest value, zero and lowest value with limit lines. initChart
 * swaps in the module's custom axes and renderers and styles them. notifyDataSetChanged re-applies
 * the 30-unit visible window once data has given the x-axis a span. setRightAxisLimitLines
 * rebuilds the right-axis lines from scratch on each call.
 */
package com.privovio.chipk.screen.brokeragechart2.chartcomponents

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer

import module.charts.defaultDecreasingColor
import module.charts.defaultIncreasingColor
import module.charts.getYValueLimitLine
import module.charts.getZeroLimitLine
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.renderer.CustomCombinedChartRenderer

/**
 * 分點進出砍
 */
class BrokerageTradeVolumeCombinedChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CustomCombinedChart(context, attrs, defStyle) {
    override fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f
        // Before any data is set the x-axis span is still zero, so this call does not yet limit
        // the view; notifyDataSetChanged applies it again once a span exists.
        setVisibleXRange(30f, Float.MAX_VALUE)

        this.setDrawGridBackground(false)

        this.setDrawBorders(false)

        noDataText = context.getString(R.string.no_chart_data)
        noDataTextColor = ContextCompat.getColor(context, R.color.no_chart_data)

        description.isEnabled = false
        legend.isEnabled = false

        // disable scaling for the y-axis
        isScaleYEnabled = false

        isHighlightPerDragEnabled = false
        isHighlightPerTapEnabled = true

        // disable double tap to zoom
        setDoubleTapToZoomEnabled(false)

        // Recomputes the y-axis minimum and maximum from the entries in view as the user scrolls
        // sideways.
        this.setAutoScaleMinMaxEnabled(true)

        // The custom axes must be assigned before the renderers below are built, because each
        // renderer is built with the axis object current at that moment; reversing the order would
        // leave the renderers drawing the discarded default axes.
        mXAxis = CustomXAxis()
        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)
        mRenderer = CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler)

        // The x-axis renderer maps positions through the left-axis transformer even though the
        // left axis itself is disabled further down.
        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
        mAxisRendererRight = LimitLineLabelOutYAxisRenderer(
            mViewPortHandler,
            mAxisRight,
            mRightAxisTransformer
        )

        mXAxis.apply {
            // Half a unit of padding at each end keeps edge entries off the border: entries at x =
            // 0 to 59 give an axis from -0.5 to 59.5.
            spaceMin = 1f / 2f
            spaceMax = 1f / 2f
            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawLimitLinesBehindData(true)
        }

        axisLeft.isEnabled = false

        mAxisRight.apply {
            // The fixed 30-unit width matches the other two charts in this package, which keeps
            // their plot areas equally wide; the transparent text colour means the labels take
            // that space without being seen.
            minWidth = 30f
            maxWidth = 30f
            // Adds 5 percent of the y-range below the lowest value, so a range of 0 to 200 gains
            // 10 units at the bottom.
            spaceBottom = 5f
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLimitLinesBehindData(true)
            textSize = 10f
            textColor = Color.TRANSPARENT
        }
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // The visible range is scaled by the x-axis span, so it is reapplied once data sets it;
        // a span of 30 or less keeps the full view.
        if (xAxis.mAxisRange > 30f) setVisibleXRange(30f, Float.MAX_VALUE)
    }

    override fun setRightAxisLimitLines() {
        super.setRightAxisLimitLines()

        mAxisRight.apply {
            // Clears every line, including any the superclass call just added, so repeated calls
            // do not stack duplicates and only the three lines below remain.
            removeAllLimitLines()
            // yMax and yMin are the chart data's extremes; toLong truncates toward zero, so 1234.7
            // is labelled 1234 and -56.9 is labelled -56.
            val yMaxLimitLine = getYValueLimitLine(
                yValue = yMax, formatValue = yMax.toLong().toString()
            ).apply {
                // Inside this apply block textColor resolves to the limit line, not the axis, so
                // this label is coloured even though the axis text is transparent.
                textColor = defaultIncreasingColor
            }
            addLimitLine(yMaxLimitLine)
            addLimitLine(
                getZeroLimitLine().apply {
                    xOffset = -15f
                },
            )
            val yMinLimitLine = getYValueLimitLine(
                yValue = yMin, formatValue = yMin.toLong().toString()
            ).apply {
                this.textColor = defaultDecreasingColor
            }
            addLimitLine(yMinLimitLine)
        }
    }

}
