package com.privovio.chipk.screen.mainpage.media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of the media lists: a gap below every row but the last.
 */
class LinearItemDecoration(private val spacePx: Int = DEFAULT_SPACE_PX) : RecyclerView.ItemDecoration() {

    companion object {
        private const val DEFAULT_SPACE_PX = 16
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) spacePx else 0
    }
}
