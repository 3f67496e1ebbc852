/*
 * Configures a combined chart with hidden x-axis labels and a fixed-width right axis with
 * transparent labels, then marks the data's highest value in the increasing colour and a zero line
 * with an empty label. initChart swaps in the custom axes and renderers, notifyDataSetChanged
 * restores the 30-unit visible window after data arrives, and setRightAxisLimitLines rebuilds both
 * lines on every call. Unlike the first chart in this package, it adds no line for the lowest
 * value.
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

import module.charts.defaultIncreasingColor
import module.charts.getYValueLimitLine
import module.charts.getZeroLimitLine
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.renderer.CustomCombinedChartRenderer

/**
 * 成交量
 */
class VolumeCombinedChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CustomCombinedChart(context, attrs, defStyle) {
    override fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f
        // The x-axis span is still zero here, so the visible window is only enforced when
        // notifyDataSetChanged runs this again with data.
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

        // The axes must be replaced before the renderers are constructed, since each renderer
        // keeps the axis instance passed to it.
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
            // Fixing the width at 30, as in the other charts here, keeps the plot areas aligned,
            // while the transparent text hides the labels that still occupy it.
            minWidth = 30f
            maxWidth = 30f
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
            // Removes everything first, including lines the superclass may have just added, so
            // each call leaves exactly the two lines below.
            removeAllLimitLines()
            getYValueLimitLine(
                yValue = yMax, formatValue = yMax.toLong().toString()
            ).apply {
                textColor = defaultIncreasingColor
                // Inside the limit line's apply block, this is the limit line, while addLimitLine
                // resolves to the enclosing right axis.
                addLimitLine(this)
            }
            // The zero line gets an empty label, so only the line itself is drawn; its label
            // offsets are set to -15 horizontally and 0 vertically.
            getZeroLimitLine(label = "")
                .apply {
                    xOffset = -15f
                    yOffset = 0F
                    addLimitLine(this)
                }
        }
    }
    
}
