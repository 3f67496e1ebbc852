/*
 * Configures the lower pane of the k chart the same way as MainCombinedChart, except that
 * right-axis labels are drawn fully transparent and grid lines are off. In place of axis labels,
 * setRightAxisLimitLines marks the chart's highest y value with a single limit line. Its label is
 * a compact number built by getFormattedVolumeText, which formats the value in exponent form,
 * drops the exponent and trims the text to fit. notifyDataSetChanged reapplies the 30-entry
 * visible range after data sets the x-axis span.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.kchart.chartcomponents

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import java.text.DecimalFormat
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.defaultIncreasingColor
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer

/**
 * Sub chart of the product k chart
 */
class SubCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomCombinedChart(context, attrs, defStyle) {

    override fun initChart() {
        setMinOffset(3f)
        extraLeftOffset = 0f
        // The value 30 is kept equal to MainCombinedChart's range and to the value reapplied in
        // notifyDataSetChanged below.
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
            // As in MainCombinedChart, the axes must be replaced before the renderers that take
            // them as constructor arguments are created.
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
            // Half an x unit of room beyond the first and last entries, matching MainCombinedChart
            // so that both panes pad their x axes alike.
            spaceMin = 1f / 2
            spaceMax = 1f / 2
            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawLimitLinesBehindData(true)
        }
        axisLeft.isEnabled = false
        axisRight.apply {
            // A width of 38 matches MainCombinedChart's right axis. The bottom space is 10 percent
            // here against 20 percent there.
            minWidth = 19f * 2
            maxWidth = 19f * 2
            spaceBottom = 10f
            setDrawAxisLine(false)
            setDrawGridLines(false)
            // Color 0 is fully transparent ARGB, so the axis still takes its fixed width but its
            // labels are not visible.
            setTextColor(0)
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

    override fun setRightAxisLimitLines() {
        // The super call runs first, then every right-axis limit line is cleared. After each call
        // exactly one line remains, whatever super added or earlier calls left behind.
        super.setRightAxisLimitLines()
        axisRight.apply {
            removeAllLimitLines()
            // yMax is the chart's highest y value, so the line sits at the top value and its label
            // shows that value in at most four characters.
            val chartMaxY = yMax
            addLimitLine(
                LimitLine(
                    chartMaxY,
                    getFormattedVolumeText(chartMaxY, 4)
                ).apply {
                    // Both offsets are negative and doubled in the same way as the axis width;
                    // they move the label away from its RIGHT_TOP anchor.
                    xOffset = -18f * 2
                    yOffset = -2f * 2
                    labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
                    lineColor = ContextCompat.getColor(context, R.color.color_3c3c3c)
                    lineWidth = .3f
                    textColor = defaultIncreasingColor
                    textSize = 10f
                    textStyle = Paint.Style.FILL
                }
            )
        }
    }

    /**
     * Formats the number with ####E00, drops the exponent part and trims the rest
     * to at most [maxLength] characters without a trailing dot
     *
     * @param number Source number
     * @param maxLength Max length of string
     *
     * @return Calculated results
     */
    private fun getFormattedVolumeText(
        number: Float,
        maxLength: Int
    ): String {
        // With four maximum integer digits, DecimalFormat keeps the exponent a multiple of four.
        // Float exponents never exceed two digits, so dropping three characters removes the whole
        // exponent part.
        return DecimalFormat("####E00")
            .format(number).let {
                // Drops the last three characters, which hold "E" and the two exponent digits.
                // A negative exponent means a value below one, which is shown as a plain decimal.
                if (it.contains("E-")) DecimalFormat("0.###").format(number) else it.substring(0, it.length - 3)
            }
            .let {
                // Trims from the end until the text fits and does not end in a bare dot. For
                // example, "123.45" with maxLength 4 becomes "123.", which matches digits followed
                // by a dot, so it becomes "123". "12.34" stops at "12.3".
                var result = it
                while (result.length > maxLength ||
                    result.matches(Regex("[0-9]+\\."))
                ) {
                    result = result.substring(0, result.length - 1)
                }
                return@let result
            }
    }
}
