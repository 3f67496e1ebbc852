/*
 * Configures a combined chart from the chart module as the upper pane of the k chart. initChart
 * swaps in custom axes and renderers, then styles them. notifyDataSetChanged reapplies the
 * 30-entry visible range once data has given the x axis a span. X-axis limit lines are handed to a
 * shared extension. Its setup matches SubCombinedChart's setup line for line except on the right
 * axis, which here draws white labels and grid lines and keeps 20 percent bottom space.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.kchart.chartcomponents

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer
import module.charts.setXAxisMonthLimitLines

/**
 * Main chart of the product k chart
 */
class MainCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomCombinedChart(context, attrs, defStyle) {

    override fun initChart() {
        setMinOffset(3f)
        extraLeftOffset = 0f
        // The value 30 also appears in notifyDataSetChanged and in SubCombinedChart; keep all of
        // them equal so both charts allow the same visible range.
        setVisibleXRange(30f, Float.MAX_VALUE)
        setDrawGridBackground(false)
        setGridBackgroundColor(R.color.color_3c3c3c)
        setDrawBorders(false)
        setNoDataText(context.getString(R.string.no_chart_data))
        setNoDataTextColor(ContextCompat.getColor(context, R.color.no_chart_data))
        description.isEnabled = false
        legend.isEnabled = false
        setScaleYEnabled(false)
        isHighlightPerDragEnabled = false
        isDoubleTapToZoomEnabled = false
        isAutoScaleMinMaxEnabled = true
        setOnTouchListener(NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f))
        apply {
            // The axes are replaced before the renderers below are built, because each renderer is
            // constructed with mXAxis, mAxisLeft or mAxisRight; building the renderers first would
            // bind them to the discarded axis objects.
            mXAxis = CustomXAxis()
            mAxisLeft = CustomYAxis(YAxis.AxisDependency.LEFT)
            mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)
            mRenderer = CustomCombinedChartRenderer(
                this,
                mAnimator,
                mViewPortHandler
            )
            mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
            mAxisRendererLeft = LimitLineLabelOutYAxisRenderer(
                mViewPortHandler,
                mAxisLeft,
                mLeftAxisTransformer
            )
            mAxisRendererRight = LimitLineLabelOutYAxisRenderer(
                mViewPortHandler,
                mAxisRight,
                mRightAxisTransformer
            )
        }
        xAxis.apply {
            // Adds half an x unit of room beyond the first and last entries, so the outermost
            // entries are not drawn against the plot edges.
            spaceMin = 1f / 2
            spaceMax = 1f / 2
            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawLimitLinesBehindData(true)
        }
        // Only the right axis is shown. Its min and max width are both 38, the same as in
        // SubCombinedChart, so both charts reserve an equal right margin.
        axisLeft.isEnabled = false
        axisRight.apply {
            minWidth = 19f * 2
            maxWidth = 19f * 2
            spaceBottom = 20f
            setDrawAxisLine(false)
            setDrawGridLines(true)
            gridColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
            setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
            textSize = 10f
            setDrawLimitLinesBehindData(true)
        }
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // The visible range is scaled by the x-axis span, so it is reapplied once data sets it;
        // a span of 30 or less keeps the full view.
        if (xAxis.mAxisRange > 30f) setVisibleXRange(30f, Float.MAX_VALUE)
    }

    /**
     * Passes the same arguments to the module's extension function, with a null totalDates
     * forwarded unchanged.
     */
    override fun setXAxisLimitLines(
        totalDates: List<String>?,
        gap: Int,
        yOffset: Float
    ) {
        this.setXAxisMonthLimitLines(totalDates, gap, yOffset)
    }
}
