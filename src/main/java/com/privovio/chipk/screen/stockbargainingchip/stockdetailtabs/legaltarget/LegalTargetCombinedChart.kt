/*
 * Sets up a combined chart that shows values only on a right-hand axis, with grid lines, a border
 * and hidden x-axis labels. initChart swaps in custom axes and renderers and disables description,
 * legend, vertical scaling, drag highlighting and double-tap zoom. After each data change,
 * notifyDataSetChanged caps zoom-in so no fewer than 30 x-units stay visible. Month limit lines
 * are handed to a shared extension function.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import module.charts.getColor
import module.charts.setXAxisMonthLimitLines
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer

class LegalTargetCombinedChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CustomCombinedChart(context, attrs, defStyle) {

    override fun initChart(){
        isLogEnabled = true
        setMinOffset(3f)
        extraLeftOffset = 20f
        extraBottomOffset = 18f
        // Called before data exists, so the x-axis span is still unset; notifyDataSetChanged
        // applies the same cap again once data is present.
        setVisibleXRange(30f, Float.MAX_VALUE)
        setDrawGridBackground(false)
        setGridBackgroundColor(R.color.color_3c3c3c)
        setDrawBorders(true)
        borderColor = getColor(R.color.color_4f4f4f)
        setNoDataText("")
        description.isEnabled = false
        legend.isEnabled = false
        isScaleYEnabled = false
        isHighlightPerDragEnabled = false
        isDoubleTapToZoomEnabled = false
        setAutoScaleMinMaxEnabled(true)

        setOnTouchListener(NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f))
        // The axes are replaced before the renderers are built, because each renderer is
        // constructed around the axis it draws; reversing the order would leave them drawing the
        // default axes.
        mXAxis = CustomXAxis()

        mAxisLeft = CustomYAxis(YAxis.AxisDependency.LEFT)
        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)

        mRenderer = CustomCombinedChartRenderer(this, mAnimator, viewPortHandler)

        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
        mAxisRendererLeft = LimitLineLabelOutYAxisRenderer(
            mViewPortHandler, mAxisLeft, mLeftAxisTransformer
        )
        mAxisRendererRight = LimitLineLabelOutYAxisRenderer(
            mViewPortHandler, mAxisRight, mRightAxisTransformer
        )


        xAxis.run {
            // Half a unit of padding at each end keeps the first and last entries clear of the
            // borders.
            spaceMin = 1f / 2
            spaceMax = 1f / 2

            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }

        axisLeft.isEnabled = false
        axisRight.run {
            // Equal min and max widths pin the axis at 38, so the plot area does not shift when
            // label lengths change.
            minWidth = 38f
            maxWidth = 38f
            spaceBottom = 5f
            setDrawAxisLine(false)
            setDrawGridLines(true)
            gridColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
            textColor = ContextCompat.getColor(context, R.color.color_ffffff)
            setLabelCount(6)
            textSize = 10f
        }
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // The visible range is scaled by the x-axis span, so it is reapplied once data sets it;
        // a span of 30 or less keeps the full view.
        if (xAxis.mAxisRange > 30f) setVisibleXRange(30f, Float.MAX_VALUE)
    }

    /**
     * The date list, gap and y offset are passed unchanged to the shared month limit-line helper.
     */
    override fun setXAxisLimitLines(totalDates: List<String>?, gap: Int, yOffset: Float) {
        setXAxisMonthLimitLines(totalDates, gap, yOffset)
    }
}
