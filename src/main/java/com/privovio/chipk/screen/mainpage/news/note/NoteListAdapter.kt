/*
 * Feeds LayoutNote rows into NoteViewHolder instances. Each holder gets one shared position
 * callback, which converts a clicked position back into its current note.
 */
package com.privovio.chipk.screen.mainpage.news.note

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class NoteListAdapter(private val onNoteClickListener: (LayoutNote) -> Unit) :
    ListAdapter<LayoutNote, NoteViewHolder>(LayoutNote.LayoutNoteItemCallback()) {

    /**
     * The range check drops a click whose position is no longer in the list, such as -1, or 5 when
     * the list holds only 5 items.
     */
    private val onPositionClickListener: (Int) -> Unit = {
        if (it in 0 until itemCount) {
            onNoteClickListener.invoke(getItem(it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        return NoteViewHolder(parent)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionClickListener)
    }

    /**
     * Calls the holder's own cleanup when RecyclerView hands the holder back for reuse.
     */
    override fun onViewRecycled(holder: NoteViewHolder) {
        holder.recycle()
    }
}
