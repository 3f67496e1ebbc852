/*
 * Describes one row in the note list, together with the DiffUtil rules that ListAdapter uses to
 * match and redraw rows.
 */
package com.privovio.chipk.screen.mainpage.news.note

import androidx.recyclerview.widget.DiffUtil
import java.util.Calendar

data class LayoutNote(
    val noteId: Long = 0L, val title: String? = null, val thumbnailUrl: String? = null,
    val viewCount: Int = 0, val author: String? = null, val createTime: Calendar? = null,
    val price: Int = 0, val isRead: Boolean = false,
) {
    /**
     * A price of 0 makes the note non-VIP and a price of 1 or more makes it VIP.
     */
    val isVip: Boolean
        get() = price > 0

    /**
     * Rows match by noteId. Their contents compare every constructor field through data-class
     * equality, so flipping only isRead redraws that same row.
     */
    class LayoutNoteItemCallback : DiffUtil.ItemCallback<LayoutNote>() {

        override fun areItemsTheSame(oldItem: LayoutNote, newItem: LayoutNote): Boolean {
            return oldItem.noteId == newItem.noteId
        }

        override fun areContentsTheSame(oldItem: LayoutNote, newItem: LayoutNote): Boolean {
            return oldItem == newItem
        }
    }
}
