/*
 * This base row holder keeps an optional listener from a bind until the next recycle(). It
 * forwards each event that a subclass sends to that listener, tagged with the holder's current
 * adapter position.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.screen.forum.v3.list.ForumListItem

abstract class ForumListViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private var forumListEventListener: ForumListEventListener? = null

    abstract fun bind(item: ForumListItem)

    open fun recycle() {
        forumListEventListener = null
    }

    /**
     * The listener is stored before the abstract bind is called, so any event sent during or after
     * that bind reaches the new listener.
     */
    fun bind(
        item: ForumListItem,
        forumListEventListener: ForumListEventListener?
    ) {
        this.forumListEventListener = forumListEventListener
        bind(item)
    }

    protected fun sendForumListEvent(
        event: ForumListEvent
    ) {
        // With no listener, as after recycle(), the event is dropped. adapterPosition is
        // RecyclerView.NO_POSITION (-1) while the holder has no current position.
        forumListEventListener?.onEvent(event, adapterPosition)
    }

    interface ForumListEventListener {
        fun onEvent(event: ForumListEvent, position: Int)
    }
}
