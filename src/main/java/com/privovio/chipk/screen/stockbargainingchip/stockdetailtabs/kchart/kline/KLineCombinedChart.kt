/*
 * Sets up an abstract CombinedChart for K-line display. initChart swaps in custom axes, axis
 * renderers, a combined-chart renderer and a nested-scroll touch listener, then styles the chart.
 * After data changes, notifyDataSetChanged reapplies a 30-unit visible window. setForceLockParent
 * has an effect only once initChart has installed its listener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer

import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer

abstract class KLineCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CombinedChart(context, attrs, defStyle) {

    open fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f

        setDrawGridBackground(false)


        // Shows at most 30 x-units at once, with no lower bound; notifyDataSetChanged applies this
        // again once data defines the x range.
        this.setVisibleXRange(30F, Float.MAX_VALUE)

        setDrawBorders(false)


        setNoDataText(context.getString(R.string.no_chart_data))
        setNoDataTextColor(ContextCompat.getColor(context, R.color.no_chart_data))

        description.isEnabled = false
        legend.isEnabled = false


        isScaleYEnabled = false
        isHighlightPerDragEnabled = false
        isDoubleTapToZoomEnabled = false
        // Y scaling by touch is off, so the y range follows the entries in view as the user pans.
        isAutoScaleMinMaxEnabled = true

        // setForceLockParent works only while the listener is this type; replacing it elsewhere
        // turns that method into a no-op.
        onTouchListener =
            NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f)

        // The axes are replaced before the renderers below are built, because each renderer
        // receives the axis object; the reverse order would bind the renderers to the discarded
        // default axes.
        mXAxis = CustomXAxis()
        mAxisLeft = CustomYAxis(YAxis.AxisDependency.LEFT)
        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)

        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)


        mAxisRendererLeft =
            LimitLineLabelOutYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mAxisRendererRight =
            LimitLineLabelOutYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer)



        mRenderer = CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler)

        xAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            // Adds 0.35 x-units (half of 0.7) beyond the first and last entries.
            spaceMin = 0.7f / 2
            spaceMax = 0.7f / 2
            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawLimitLinesBehindData(true)
        }

        // 左邊 空的
        axisLeft.isEnabled = false
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // The visible range is scaled by the x-axis span, so it is reapplied once data sets it;
        // a span of 30 or less keeps the full view.
        if (xAxis.mAxisRange > 30f) setVisibleXRange(30f, Float.MAX_VALUE)
    }

    /** 是否強制lock父佈局 */
    fun setForceLockParent(lock: Boolean) {
        // Any other listener type is ignored silently.
        when (val listener = onTouchListener) {
            is NestedScrollChartTouchListener -> {
                listener.setForceLockParent(lock)
            }
        }
    }
}
