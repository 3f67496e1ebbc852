/*
 * Keeps two steps in agreement: getItemOffsets reserves a gap of height for each divider, and
 * onDraw paints the divider into that same gap. Both steps decide which rows get one through
 * hasDividerBelow and the position 0 check, so a change to either rule must be made in both
 * places.
 */
package com.privovio.capitalorder.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under each row of a vertical list, inset by [padding] on both sides.
 * [showLastDivider] draws one under the last row too; [includeEdge] adds one above the first.
 */
class CustomItemDecoration(
    private val divider: Drawable,
    private val padding: Int = 0,
    private val showLastDivider: Boolean = true,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * A drawable that reports no intrinsic height (zero or negative) still gets one pixel, so its
     * gap is reserved and drawn.
     */
    private val height: Int
        get() = divider.intrinsicHeight.coerceAtLeast(1)

    /**
     * A view being removed reports NO_POSITION and gets no divider; with showLastDivider false and
     * 5 items, positions 0 to 3 get one and position 4 does not.
     */
    private fun hasDividerBelow(position: Int, count: Int) =
        position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Only adapter position 0 gets a top inset, which is the space the edge divider is drawn
        // into above that row in onDraw.
        outRect.set(0, if (includeEdge && position == 0) height else 0, 0,
            if (hasDividerBelow(position, count)) height else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + padding
        val right = parent.width - parent.paddingRight - padding
        val count = parent.adapter?.itemCount ?: 0
        // Only attached children are visited; each divider sits just outside its child's bounds,
        // inside the offsets reserved above.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (includeEdge && position == 0) {
                divider.setBounds(left, child.top - height, right, child.top)
                divider.draw(canvas)
            }
            if (hasDividerBelow(position, count)) {
                divider.setBounds(left, child.bottom, right, child.bottom + height)
                divider.draw(canvas)
            }
        }
    }
}
