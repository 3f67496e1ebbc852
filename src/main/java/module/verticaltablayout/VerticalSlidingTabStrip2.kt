/*
 * Lays out tabs top to bottom in a vertical LinearLayout and draws a divider line along the bottom
 * edge of every child except the last, using the same colour resource as an unselected tab's
 * background.
 */
package module.verticaltablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.LinearLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.getColorCompat

/**
 * 用於繪製`標籤之間的分界線`.<p/>
 * 使用[LinearLayout]，讓標籤可以`由上而下排列`
 */
class VerticalSlidingTabStrip2(context: Context) : LinearLayout(context) {

    private val dividerPaint = Paint().apply {
        color = context.getColorCompat(R.color.color_4c4c4c)
        // A stroke width equal to density makes the divider 1 dp thick.
        strokeWidth = resources.displayMetrics.density
    }

    init {
        orientation = VERTICAL
        // A LinearLayout skips onDraw by default, so without this call no dividers would be drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // The loop stops one short of childCount to skip the last child. With zero or one child it
        // draws nothing.
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            canvas.drawLine(0f, child.bottom.toFloat(), child.right.toFloat(), child.bottom.toFloat(), dividerPaint)
        }
    }

}
