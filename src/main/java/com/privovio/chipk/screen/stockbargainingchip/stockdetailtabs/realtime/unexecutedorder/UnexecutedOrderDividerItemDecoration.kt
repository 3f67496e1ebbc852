/*
 * Reserves a 1dp strip below every item and draws a dark horizontal line across the list width
 * inside that strip. Lines are drawn only under attached children whose index is a multiple of the
 * span count, which is the start of each row when every row holds spanCount single-span items.
 * getItemOffsets and onDrawOver both use getStrokeWidth, so the line matches the reserved gap.
 * Lists without a GridLayoutManager get the gap but no line.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import module.chipk.CommonMethod
import kotlin.math.roundToInt

/**
 * 委託量
 */
class UnexecutedOrderDividerItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#333333")
    }

    private val bounds = Rect()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return

        // Saved so that restore at the end removes the padding clip.
        canvas.save()

        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = (parent.width - parent.paddingRight)
            canvas.clipRect(
                left, parent.paddingTop,
                right, parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        val resources = parent.resources
        val strokeWidth = getStrokeWidth(resources)
        paint.strokeWidth = strokeWidth

        val childCount = parent.childCount
        val spanCount = layoutManager.spanCount
        for (i in 0 until childCount) {
            // Example: with spanCount 2, children 0, 2 and 4 draw a line, and children 1 and 3
            // share their row's line.
            if (i % spanCount != 0) {
                continue
            }

            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // translationY is added so the line moves with items during animations.
            val bottom = (bounds.bottom + child.translationY.roundToInt()).toFloat()
            // Centres the stroke in the strip; bottom 100 and stroke 3 give y 98.5, so the stroke
            // covers 97 to 100.
            val y = (bottom - strokeWidth + bottom) / 2
            canvas.drawLine(left.toFloat(), y, right.toFloat(), y, paint)
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val resources = parent.resources
        // bounds.bottom in onDrawOver includes this offset, which places the line inside this gap.
        outRect.set(0, 0, 0, getStrokeWidth(resources).roundToInt())
    }

    private fun getStrokeWidth(resource: Resources) : Float = CommonMethod.getPixelFromDp(resource,1f).toFloat()
}
