/*
 * Draws a bar chart whose highlight is a single vertical line, spanning the full content height at
 * the highlighted entry's x. drawHighlighted maps each highlight to pixels, records the draw
 * position on it and passes the x to drawHighlightLines. That method sets the shared highlight
 * paint again on every call.
 */
package module.charts.renderer

import android.graphics.Canvas

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Highlight時只畫垂直線
 * 僅支援Bar單entry Highlight
 */
class VerticalHighlighterBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : BarChartRenderer(
    chart,
    animator,
    viewPortHandler
) {

    /**
     * Half a dp converted to pixels, used as the stroke width of every highlight line.
     */
    private var mHighlightStrokeWidth = Utils.convertDpToPixel(0.5f)

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData
        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue

            // Only one entry is looked up per highlight, by its x and y. Highlights outside the
            // visible x range are skipped.
            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.axisDependency)
            // y is scaled by the animation phase, so the recorded draw point follows the animated
            // bar height.
            val pix = trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)
            high.setDraw(pix.x.toFloat(), pix.y.toFloat())

            // draw the lines
            drawHighlightLines(c, pix.x.toFloat(), set)
        }
    }

    /**
     * 只畫單條垂直線
     *
     * @param c      畫布
     * @param x      垂直線的x座標
     * @param target 提供Highlight設定的資料集
     */
    private fun drawHighlightLines(c: Canvas, x: Float, target: IBarDataSet) {
        mHighlightPaint.color = target.highLightColor
        mHighlightPaint.strokeWidth = mHighlightStrokeWidth
        mHighlightPaint.pathEffect = null
        // Sets with highlighting off are already skipped in drawHighlighted, so this check only
        // repeats that guard.
        if (target.isHighlightEnabled) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint)
        }
    }
}
