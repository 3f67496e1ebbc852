/*
 * Spaces the items of the horizontal promotions list using four dimension resources read once at
 * construction. Offsets are chosen by adapter position, so the first and last items get the outer
 * margins and all items get the same vertical margins.
 */
package com.privovio.community.page.forum.promotion

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.R

/**
 * [ForumPromotionRecyclerView]水平項目間隔
 */
internal class PromotionItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * getDimension returns pixels as a float, and toInt truncates it; for example, 12.75 becomes
     * 12.
     */
    private val marginTop = context.resources.getDimension(R.dimen.community_forum_header_promotion_marginTop)
        .toInt()
    private val marginBottom =
        context.resources.getDimension(R.dimen.community_forum_header_promotion_marginBottom)
            .toInt()
    private val marginStart =
        context.resources.getDimension(R.dimen.community_forum_header_promotion_marginStart)
            .toInt()
    private val marginEnd =
        context.resources.getDimension(R.dimen.community_forum_header_promotion_marginEnd)
            .toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view that is being removed yields RecyclerView.NO_POSITION, which is -1. That value
        // falls to the else branch unless itemCount is 0, in which case it matches the last-item
        // branch.
        val position = parent.getChildAdapterPosition(view)

        // The branches are checked in order, so a single item at position 0 takes the first
        // branch. With three items, position 0 gets marginStart on the left and marginEnd on the
        // right, and position 1 gets only marginEnd on the right. Position 2 gets marginStart on
        // its right edge, matching the leading inset.
        when (position) {
            /**
             * 列表中的第一個，需設定padding 與外距
             */
            0 -> outRect.set(marginStart, marginTop, marginEnd, marginBottom)
            /**
             * 列表中的最後一個，需設定padding 與外距
             */
            state.itemCount - 1 -> outRect.set(0, marginTop, marginStart, marginBottom)
            else -> outRect.set(0, marginTop, marginEnd, marginBottom)
        }
    }
}
