/*
 * Draws highlights for a horizontal bar chart. For each highlight it finds the data set and entry,
 * and skips sets with highlighting disabled and entries outside the visible x bounds. For a
 * GroupPriceBarDataSet entry it paints every stack range in its own color. Other sets get one
 * rectangle per highlight.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Horizontal bar chart renderer that highlights every stack range of a [GroupPriceBarDataSet] in its own color.
 */
class GroupPriceChartRenderer(
    chart: BarDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : HorizontalBarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * The shared mHighlightPaint and mBarRect are overwritten for each rectangle, so the color and
     * bounds must be set again before every drawRect call.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val mChart = mChart
        val barData = mChart.barData
        for (highlight in indices) {
            val set = barData.getDataSetByIndex(highlight.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue
            val e = set.getEntryForXValue(highlight.x, highlight.y)
            if (!isInBoundsX(e, set)) continue
            val trans = mChart.getTransformer(set.axisDependency)
            mHighlightPaint.color = set.highLightColor
            mHighlightPaint.alpha = set.highLightAlpha
            // A highlight counts as stacked only when it points to a stack slot (stackIndex >= 0)
            // and the entry really has stacked values.
            val isStack = if (highlight.stackIndex >= 0 && e.isStacked) true else false
            var y1: Float = 0f
            var y2: Float = 0f
            if (set is GroupPriceBarDataSet) {
                val ranges = e.ranges
                // Every range of the entry is drawn, whatever highlight.stackIndex is. With two
                // ranges, index 0 gets the bid color and index 1 the ask color; a third range
                // wraps back to the bid color.
                for (i in ranges.indices) {
                    val range = e.ranges[i]
                    mHighlightPaint.color = set.getHighLightColor(i)
                    y1 = range.from
                    y2 = range.to
                    prepareBarHighlight(
                        e.x,
                        y1,
                        y2,
                        barData.barWidth / 2f,
                        trans
                    )
                    setHighlightDrawPos(highlight, mBarRect)
                    c.drawRect(mBarRect, mHighlightPaint)
                }
            } else {
                if (isStack) {
                    // A full-bar highlight runs from the positive sum to the negated negative sum,
                    // so it covers every segment.
                    if (mChart.isHighlightFullBarEnabled) {
                        y1 = e.positiveSum
                        y2 = -e.negativeSum
                    } else {
                        val range = e.ranges[highlight.stackIndex]
                        y1 = range.from
                        y2 = range.to
                    }
                } else {
                    y1 = e.y
                    y2 = 0f
                }
                prepareBarHighlight(
                    e.x,
                    y1,
                    y2,
                    barData.barWidth / 2f,
                    trans
                )
                setHighlightDrawPos(highlight, mBarRect)
                c.drawRect(mBarRect, mHighlightPaint)
            }
        }
    }
}
