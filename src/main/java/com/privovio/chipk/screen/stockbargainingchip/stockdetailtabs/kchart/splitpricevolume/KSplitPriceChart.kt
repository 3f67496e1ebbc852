/*
 * Configures a horizontal bar chart for the price distribution: tap and drag highlight entries
 * while scaling and double-tap zoom are off, the x and left axes draw nothing, and the right value
 * axis starts at zero, without labels and at a fixed width of 30. Nothing in this class calls
 * initChart, so its owner must call it before use.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis

/**
 * 分價圖表
 */
class KSplitPriceChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalBarChart(context, attrs, defStyleAttr) {

    fun initChart() {
        minOffset = 3f
        extraLeftOffset = 0f
        this.setDrawGridBackground(false)
        setVisibleXRange(30f, Float.MAX_VALUE)
        this.setDrawBorders(false)
        setNoDataText(context.getString(R.string.no_chart_data))
        setNoDataTextColor(ContextCompat.getColor(context, R.color.no_chart_data))
        description.isEnabled = false
        legend.isEnabled = false
        setScaleEnabled(false)
        setHighlightPerDragEnabled(true)
        setHighlightPerTapEnabled(true)
        isDoubleTapToZoomEnabled = false
        // With auto-scaling off, the value range does not refit to the entries visible after
        // scrolling.
        isAutoScaleMinMaxEnabled = false
        // Touches go to SplitChartTouchListener, bound to the viewport's touch matrix, instead of
        // the default listener.
        onTouchListener = SplitChartTouchListener(this, viewPortHandler.matrixTouch, 3f)

        //設定X軸樣式(不顯示)
        xAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            position = XAxis.XAxisPosition.BOTTOM_INSIDE
            setDrawLimitLinesBehindData(true)
        }

        //設定左軸樣式(不顯示)
        axisLeft.isEnabled = false

        //設定右軸樣式
        axisRight.apply {
            // Bars are measured from a fixed zero rather than from the smallest value.
            axisMinimum = 0f
            minWidth = 30f
            maxWidth = 30f
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            textSize = 10f
            setLabelCount(0)
            setDrawLimitLinesBehindData(true)
        }
    }
}
