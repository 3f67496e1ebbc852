/*
 * Sets up the main combined chart with the same custom axes, renderers and 30-unit visible window
 * as the other two charts here, but its right axis shows white labels over grey grid lines and
 * leaves 15 percent of the range free below the data. notifyDataSetChanged restores the visible
 * window once data gives the x-axis a span. setXAxisLimitLinesByCalendar passes the dates, minus
 * any null entries, to the module's month limit-line helper.
 */
package com.privovio.chipk.screen.brokeragechart2.chartcomponents

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer

import java.util.Calendar

import module.charts.setXAxisMonthLimitLinesByCalendar
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.renderer.CustomCombinedChartRenderer

class MainCombinedChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : CustomCombinedChart(context, attrs, defStyle) {
    override fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f
        // With no data yet the x-axis span is zero, so the window only takes effect when
        // notifyDataSetChanged repeats this call.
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

        this.setAutoScaleMinMaxEnabled(true)

        // Axes are replaced first because the renderers built below capture whichever axis objects
        // exist when they are created.
        mXAxis = CustomXAxis()
        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)
        mRenderer = CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler)

        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
        mAxisRendererRight = LimitLineLabelOutYAxisRenderer(
            mViewPortHandler,
            mAxisRight,
            mRightAxisTransformer
        )

        mXAxis.apply {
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
            minWidth = 30f
            maxWidth = 30f
            // Adds 15 percent of the y-range below the lowest value, three times the 5 used by the
            // other two charts; a range of 100 to 300 gains 30 units at the bottom.
            spaceBottom = 15f
            setDrawAxisLine(false)
            // Unlike the other two charts, this right axis draws grid lines and readable labels,
            // so it is the one that shows y values.
            setDrawGridLines(true)
            setDrawLimitLinesBehindData(true)
            gridColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
            textColor = ContextCompat.getColor(context, R.color.color_ffffff)
            textSize = 10f
        }
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // The visible range is scaled by the x-axis span, so it is reapplied once data sets it;
        // a span of 30 or less keeps the full view.
        if (xAxis.mAxisRange > 30f) setVisibleXRange(30f, Float.MAX_VALUE)
    }

    override fun setXAxisLimitLinesByCalendar(
        totalDates: List<Calendar?>?,
        gap: Int,
        yOffset: Float,
    ) {
        // A null list stays null and null entries are dropped, so the helper only sees non-null
        // dates; gap and yOffset pass through unchanged.
        this.setXAxisMonthLimitLinesByCalendar(totalDates?.filterNotNull(), gap, yOffset)
    }

}
