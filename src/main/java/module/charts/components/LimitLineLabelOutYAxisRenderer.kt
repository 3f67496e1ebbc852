/*
 * Draws the y-axis limit lines of a chart as horizontal strokes across the content area, each
 * followed by its text label. For every enabled limit line, the limit value is written into a
 * shared two-slot buffer and converted in place to a pixel y by the transformer. A path is then
 * drawn from the content left edge to the content right edge at that pixel. The same paint object
 * is first set up for the stroke and then switched to text settings for the label. The canvas
 * state is saved before each line and restored after it.
 */
package module.charts.components

import android.graphics.Canvas
import android.graphics.Paint

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class LimitLineLabelOutYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun renderLimitLines(c: Canvas) {
        val limitLines = mYAxis.limitLines
        if (limitLines == null || limitLines.size <= 0) return
        val mRenderLimitLinesBuffer = mRenderLimitLinesBuffer
        // Both buffer slots are zeroed before the loop; only slot 1 (y) is set per line and read
        // after the transform, and slot 0 only fills out the x,y pair.
        mRenderLimitLinesBuffer[1] = 0f
        mRenderLimitLinesBuffer[0] = mRenderLimitLinesBuffer[1]
        mRenderLimitLines.reset()
        limitLines.forEach { l ->
            if (!l.isEnabled) return@forEach
            val clipRestoreCount = c.save()
            mLimitLineClippingRect.set(mViewPortHandler.contentRect)
            mLimitLineClippingRect.inset(0f, -l.lineWidth)
            //绘制直线 limLine
            mLimitLinePaint.style = Paint.Style.STROKE
            mLimitLinePaint.color = l.lineColor
            mLimitLinePaint.strokeWidth = l.lineWidth
            mLimitLinePaint.pathEffect = l.dashPathEffect
            // The limit is in chart units; pointValuesToPixel overwrites slot 1 with the pixel y
            // used by moveTo and lineTo below.
            mRenderLimitLinesBuffer[1] = l.limit
            mTrans.pointValuesToPixel(mRenderLimitLinesBuffer)
            mRenderLimitLines.moveTo(mViewPortHandler.contentLeft(), mRenderLimitLinesBuffer[1])
            mRenderLimitLines.lineTo(mViewPortHandler.contentRight(), mRenderLimitLinesBuffer[1])
            c.drawPath(mRenderLimitLines, mLimitLinePaint)
            // The path object is shared, so it must be cleared here or the next limit line's path
            // would redraw this one.
            mRenderLimitLines.reset()

            run v0@{
                val gridLineLabel = l.label
                // draw the label only if it is non-empty
                if (gridLineLabel == null || gridLineLabel == "") return@v0

                mLimitLinePaint.style = l.textStyle
                // The dash effect is cleared so it does not carry over to the text.
                mLimitLinePaint.pathEffect = null
                mLimitLinePaint.color = l.textColor
                mLimitLinePaint.typeface = l.typeface
                mLimitLinePaint.strokeWidth = 0.5f
                mLimitLinePaint.textSize = l.textSize

                // The text height is used both in yOffset and to shift the top-positioned
                // baselines back up.
                val labelLineHeight: Float =
                    Utils.calcTextHeight(mLimitLinePaint, gridLineLabel).toFloat()

                //xOffset -> 标签水平方向的偏移
                //yOffset -> 标签垂直方向的偏移
                val xOffset: Float = Utils.convertDpToPixel(4f) + l.xOffset
                // Example: lineWidth 1, text height 10, l.yOffset 2 gives yOffset 13.
                val yOffset: Float = l.lineWidth + labelLineHeight + l.yOffset

                when (l.labelPosition) {
                    // With the line at pixel y 100 and yOffset 13, the baseline is 100 - 13 + 10 =
                    // 97, so the text sits just above the line.
                    LimitLine.LimitLabelPosition.RIGHT_TOP -> {
                        mLimitLinePaint.textAlign = Paint.Align.RIGHT
                        c.drawText(
                            gridLineLabel, mViewPortHandler.contentRight() - xOffset,
                            mRenderLimitLinesBuffer[1] - yOffset + labelLineHeight,
                            mLimitLinePaint
                        )
                    }
                    // With the same numbers the baseline is 113, and the text top is near 103,
                    // just below the line.
                    LimitLine.LimitLabelPosition.RIGHT_BOTTOM -> {
                        mLimitLinePaint.textAlign = Paint.Align.RIGHT
                        c.drawText(
                            gridLineLabel,
                            mViewPortHandler.contentRight() - xOffset,
                            mRenderLimitLinesBuffer[1] + yOffset,
                            mLimitLinePaint
                        )
                    }
                    LimitLine.LimitLabelPosition.LEFT_TOP -> {
                        mLimitLinePaint.textAlign = Paint.Align.LEFT
                        c.drawText(
                            gridLineLabel, mViewPortHandler.contentLeft() + xOffset,
                            mRenderLimitLinesBuffer[1] - yOffset + labelLineHeight,
                            mLimitLinePaint
                        )
                    }
                    else -> {
                        // This branch covers every position not matched above and anchors the text
                        // at the viewport's left offset plus xOffset, below the line.
                        mLimitLinePaint.textAlign = Paint.Align.LEFT
                        c.drawText(
                            gridLineLabel, mViewPortHandler.offsetLeft() + xOffset,
                            mRenderLimitLinesBuffer[1] + yOffset, mLimitLinePaint
                        )
                    }
                }
            }
            // restore the canvas state saved before drawing this limit line
            c.restoreToCount(clipRestoreCount)
        }
    }

}
