/*
 * Base for event list rows: the adapter binds an item with a click listener, sometimes with change
 * payloads, and calls dispose when the row is recycled.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class EventViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(event: EventItem, eventClickListener: EventClickListener?)
    abstract fun bind(event: EventItem, eventClickListener: EventClickListener?, payloads: List<Any>)

    abstract fun dispose()

    interface EventClickListener {
        fun onClick(position: Int)
    }
}
