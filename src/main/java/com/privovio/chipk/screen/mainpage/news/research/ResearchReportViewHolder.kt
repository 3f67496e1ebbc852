/*
 * Base view holder for a research-report row that sends taps on the whole item to a position
 * callback; callers bind a note with its callback, subclasses render the note, and recycle drops
 * the callback.
 */
package com.privovio.chipk.screen.mainpage.news.research

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import module.usecase.note.Note

/**
 * 研究報告項目 [RecyclerView.ViewHolder]
 */
abstract class ResearchReportViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private var onPositionClickListener: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // Passes the adapter position at tap time, which can be RecyclerView.NO_POSITION while
            // the holder is being removed.
            onPositionClickListener?.invoke(adapterPosition)
        }
    }

    /**
     * @param onPositionClickListener position click callback, set `null` after recycling.
     * @see [recycle]
     */
    fun bind(item: Note, onPositionClickListener: (Int) -> Unit) {
        this.onPositionClickListener = onPositionClickListener

        bind(item)
    }

    abstract fun bind(item: Note)

    /**
     * 清除 [onPositionClickListener]
     */
    fun recycle() {
        onPositionClickListener = null
    }
}
