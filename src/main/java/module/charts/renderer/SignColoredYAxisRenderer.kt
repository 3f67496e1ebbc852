/*
 * Colors each Y-axis label by the sign of its value, and labels that fully match skipRegex keep
 * the axis's own text color. It replaces the base label drawing and reuses the shared label paint,
 * so each label sets the paint color again before it is drawn.
 */
package module.charts.renderer

import android.graphics.Canvas
import android.graphics.Color

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

import module.chipk.ColorCollection

/**
 * 將Y軸的標籤著色
 */
class SignColoredYAxisRenderer(viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    /**
     * 正數顏色
     */
    var positiveColor = ColorCollection.PRICE_GO_UP
    /**
     * 負數顏色
     */
    var negativeColor = ColorCollection.PRICE_GO_DOWN
    /**
     * 0顏色
     */
    var zeroColor = Color.WHITE

    /**
     * 要跳過著色的標籤regex
     */
    var skipRegex = Regex("""\(.+\)""")

    override fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        // Bottom and top entries are left out when their flags are off. With five entries and both
        // flags off, only indices 1 to 3 are drawn.
        val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)
        for (i in from until to) {
            mAxisLabelPaint.color = when {
                // 正
                mYAxis.mEntries[i] > 0 -> positiveColor
                // 負
                mYAxis.mEntries[i] < 0 -> negativeColor
                else -> zeroColor
            }

            val label = mYAxis.getFormattedLabel(i)
            // The whole label must match, so with the default pattern "(12)" keeps the axis color
            // while "5 (1)" is still colored by sign.
            if (skipRegex.matches(label)) {
                mAxisLabelPaint.color = mYAxis.textColor
            }

            // positions holds x,y pairs, so the y of entry i is at index i * 2 + 1.
            c.drawText(label, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint)
        }
    }
}
