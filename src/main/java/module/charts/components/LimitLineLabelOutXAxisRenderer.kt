/*
 * Draws each enabled X-axis limit line at the pixel position of its x value and puts its label
 * further out than the line's own offset.
 */
package module.charts.components

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 繪製 X 軸 limitLine，label 的位移為 limitLine 的 yOffset 再加 2
 * */
open class LimitLineLabelOutXAxisRenderer(viewPortHandler: ViewPortHandler,
                                          xAxis: XAxis,
                                          trans: Transformer): XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun renderLimitLines(c: Canvas) {
        val limitLines = mXAxis.getLimitLines()
        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size <= 0) return
        val position = mRenderLimitLinesBuffer
        position[0] = 0f
        position[1] = 0f
        for (i in limitLines.indices) {
            val l = limitLines[i]
            if (!l.isEnabled) continue
            // The canvas is saved for each line and restored at the end of the loop, so canvas
            // changes do not carry over to the next line.
            val clipRestoreCount = c.save()
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect())
            // The clipping rect is widened horizontally by the line width on each side.
            mLimitLineClippingRect.inset(-l.getLineWidth(), 0f)
            position[0] = l.getLimit()
            position[1] = 0f
            // The shared buffer is reused. Only the x value matters here, and it is converted from
            // chart value to pixel.
            mTrans.pointValuesToPixel(position)
            renderLimitLineLine(c, l, position)
            // With a yOffset of 4, the label is drawn at offset 6.
            renderLimitLineLabel(c, l, position, l.getYOffset() + 2f)
            c.restoreToCount(clipRestoreCount)
        }
    }
}
