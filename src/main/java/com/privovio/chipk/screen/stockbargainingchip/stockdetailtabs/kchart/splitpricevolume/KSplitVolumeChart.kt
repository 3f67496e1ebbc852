/*
 * Sets up the volume chart of the split price/volume view with the same custom axes and renderers
 * as the main chart, but with no grid, no regular right-axis labels and 5 extra bottom offset;
 * only drag highlighting is switched off, so tapping keeps the base setting.
 * setRightAxisLimitLines runs the parent version, then rebuilds the right-axis limit lines as a
 * zero line plus, when data is set, a line at the data's highest y value whose label toFormatLabel
 * shortens to thousands.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.privovio.chipk.extension.toNumberFormat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer

import kotlin.math.abs
import kotlin.math.ceil

import module.charts.getColor
import module.charts.getYValueLimitLine
import module.charts.getZeroLimitLine
import module.charts.components.CustomCombinedChart
import module.charts.components.CustomXAxis
import module.charts.components.CustomYAxis
import module.charts.components.LimitLineLabelOutYAxisRenderer
import module.charts.listener.NestedScrollChartTouchListener
import module.charts.renderer.CustomCombinedChartRenderer

/**
 * 分量圖表
 */
class KSplitVolumeChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomCombinedChart(context, attrs, defStyleAttr) {

    override fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f
        extraBottomOffset = 5f
        setVisibleXRange(30f, Float.MAX_VALUE)
        setDrawGridBackground(false)
        setDrawBorders(false)
        setNoDataText(context.getString(R.string.no_chart_data))
        setNoDataTextColor(ContextCompat.getColor(context, R.color.no_chart_data))
        description.isEnabled = false
        legend.isEnabled = false
        isScaleYEnabled = false
        setHighlightPerDragEnabled(false)
        isDoubleTapToZoomEnabled = false
        setAutoScaleMinMaxEnabled(true)
        onTouchListener = NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f)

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
            spaceMin = 0.7f / 2
            spaceMax = 0.7f / 2
            setDrawLimitLinesBehindData(true)
        }

        //設定左軸樣式(不顯示)
        axisLeft.isEnabled = false

        //設定右軸樣式
        axisRight.apply {
            minWidth = 30f
            maxWidth = 30f
            setDrawAxisLine(false)
            setDrawGridLines(false)
            textColor = ContextCompat.getColor(context, R.color.color_ffffff)
            textSize = 10f
            // With no regular labels, the right axis shows only the labels of the limit lines
            // added in setRightAxisLimitLines.
            setLabelCount(0)
            setDrawLimitLinesBehindData(true)
        }
    }

    override fun setRightAxisLimitLines() {
        super.setRightAxisLimitLines()
        axisRight.apply {
            //移除所有LimitLine
            removeAllLimitLines()

            addLimitLine(getZeroLimitLine())

            //當有資料時
            if (mData != null) {
                val yMax = mData.yMax
                val yMaxLimitLine = getYValueLimitLine(yMax, toFormatLabel(yMax = yMax))
                yMaxLimitLine.textColor = getColor(R.color.color_999999)
                addLimitLine(yMaxLimitLine)
            }
        }
        invalidate()
    }

    /**
     * 將數值轉為標籤文字：含小數時以 [toNumberFormat] 格式化，
     * 絕對值小於 1000 時顯示整數，其餘以 k 為單位顯示 (ex: 12k, 12.5k)
     */
    private fun toFormatLabel(yMax: Float): String = if ((yMax * 100).toInt() % 100 != 0) {
        yMax.toNumberFormat(count = 0)
    } else {
        if (abs(yMax) < 1000) {
            yMax.toInt().toString()
        } else {
            val number = abs(yMax)

            //千
            val tenThousandsDigit = (number / 1000).toInt()

            //百, rounded up (ex: 12100 -> 12.1k, 12150 -> 12.2k, 12950 -> 13k)
            val thousandsDigit = ceil((number - (tenThousandsDigit * 1000)) / 100).toInt()

            val minus = if (yMax < 0) "-" else ""

            // Rounding up can reach 10, which carries into the thousands (12950 gives 12 and 10,
            // shown as 13k); 0 drops the decimal, so 12000 shows 12k, while -12100 gives 12 and 1
            // and shows -12.1k.
            when (thousandsDigit) {
                10 -> "$minus${tenThousandsDigit + 1}k"
                0 -> "$minus${tenThousandsDigit}k"
                else -> "$minus${tenThousandsDigit}.${thousandsDigit}k"
            }
        }
    }
}
