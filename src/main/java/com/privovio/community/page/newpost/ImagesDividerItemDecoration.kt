/*
 * Gives each image cell in the grid a start and top margin, and an end margin only to cells picked
 * from their adapter position, the item count and spanCount; no bottom offset is ever set. All
 * margins are read once from dimension resources when the decoration is built, and getItemOffsets
 * applies them to each child on every layout pass.
 */
package com.privovio.community.page.newpost

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.community.R

/**
 * [RecyclerView.ItemDecoration] to set up the margins of a two-column grid of images.
 *
 * @param context Context
 * @param spanCount Int
 */
class ImagesDividerItemDecoration(
    private val context: Context,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Resource dimensions are pixel floats, and toInt drops the fraction.
     */
    private val marginTop = context.resources
        .getDimension(R.dimen.community_newPost_images_marginTop)
        .toInt()
    private val marginBottom = context.resources
        .getDimension(R.dimen.community_newPost_images_marginBottom)
        .toInt()
    private val marginStart = context.resources
        .getDimension(R.dimen.community_newPost_images_marginStart)
        .toInt()
    private val marginEnd = context.resources
        .getDimension(R.dimen.community_newPost_images_marginEnd)
        .toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view whose position is not yet known reports -1, and -1 % spanCount is -1, so it falls
        // to the else branches.
        val itemPosition = parent.getChildAdapterPosition(view)
        val totalCount = state.itemCount

        // Example with spanCount 2 and 4 items: position 0 gets start only, 1 and 3 also get end,
        // and 2 is totalCount - 2 and gets start only. With 3 items the last position, 2, gets
        // start only.
        if (totalCount % 2 == 0) {
            when {
                itemPosition == totalCount - 2 -> {
                    outRect.set(marginStart, marginTop, 0, 0)
                }
                itemPosition == totalCount - 1 -> {
                    outRect.set(marginStart, marginTop, marginEnd, 0)
                }
                itemPosition % spanCount == 1 -> {
                    outRect.set(marginStart, marginTop, marginEnd, 0)
                }
                else -> {
                    outRect.set(marginStart, marginTop, 0, 0)
                }
            }
        } else {
            when {
                itemPosition == totalCount - 1 -> {
                    outRect.set(marginStart, marginTop, 0, 0)
                }
                itemPosition % spanCount == 1 -> {
                    outRect.set(marginStart, marginTop, marginEnd, 0)
                }
                else -> {
                    outRect.set(marginStart, marginTop, 0, 0)
                }
            }
        }
    }
}
