/*
 * Adds spacing between photos laid out in a grid of spanCount columns. getItemOffsets gives every
 * item a top offset of marginTop and a right-hand offset of marginEnd, except the item that closes
 * a row, which gets no right-hand offset. The dimensions are read once from resources when the
 * decoration is built and are truncated to whole pixels.
 */
package com.privovio.community.page.photo

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.R

/**
 * Photos recycler view space/margin definition:
 *
 *           marginStart        divider        marginEnd
 *    <--------------------><------------><-------------->
 * ^     |---------|        |----------|    |-----------|
 * |     |         |        |          |    |           |
 * |     |    I    |        |    II    |    |    III    |   marginTop
 * |     |         |        |          |    |           |
 * |     |---------|        |----------|    |-----------|
 * |     |---------|        |----------|    |-----------|
 * |     |         |        |          |    |           |
 * |     |    IV   |        |    V     |    |    VI     |   marginBottom
 * |     |         |        |          |    |           |
 * v     |---------|        |----------|    |-----------|
 */

class PhotosDividerItemDecoration(context: Context, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * getDimension returns pixels as a float and toInt truncates them, so 12.7 px becomes 12.
     */
    private val marginTop = context.resources.getDimension(R.dimen.community_photos_images_marginTop)
        .toInt()

    private val marginBottom =
        context.resources.getDimension(R.dimen.community_photos_images_marginBottom).toInt()

    private val marginStart =
        context.resources.getDimension(R.dimen.community_photos_images_marginStart).toInt()

    private val marginEnd =
        context.resources.getDimension(R.dimen.community_photos_images_marginEnd).toInt()

    /**
     * This is the column index of the last column: with spanCount 3 it is 2, so positions 2, 5 and
     * 8 are the ones that end their rows.
     */
    private val oneRowReminder = spanCount - 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // When every item fits in one row, only the final item drops the end gap: for 2 items with
        // spanCount 3, position 0 gets marginEnd and position 1 gets none.
        if (state.itemCount <= spanCount) { // images has only one row
            if (childAdapterPosition == state.itemCount + (-1)) { // if image is the last one
                outRect.set(0, marginTop, 0, 0)
            } else {
                outRect.set(0, marginTop, marginEnd, 0)
            }
        } else {
            // Items in the last row and in the rows above it get the same offsets; in both cases
            // the column comes from the position modulo spanCount.
            if (childAdapterPosition >= state.itemCount - (spanCount)) { // images is in last row
                if (childAdapterPosition % spanCount == oneRowReminder) { // image is in last column
                    outRect.set(0, marginTop, 0, 0)
                } else {
                    outRect.set(0, marginTop, marginEnd, 0)
                }
            } else {
                // Position 4 with spanCount 3 gives 4 % 3 = 1, which is not 2, so the item keeps
                // marginEnd.
                if (childAdapterPosition % spanCount == oneRowReminder) { // image is in last column
                    outRect.set(0, marginTop, 0, 0)
                } else {
                    outRect.set(0, marginTop, marginEnd, 0)
                }
            }
        }
    }
}
