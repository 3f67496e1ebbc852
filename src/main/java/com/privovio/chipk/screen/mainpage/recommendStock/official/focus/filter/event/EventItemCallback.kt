/*
 * Diff callback for event lists that hands every comparison to the old item, so the old item's own
 * rules decide identity, content equality and the change payload.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import androidx.recyclerview.widget.DiffUtil

class EventItemCallback : DiffUtil.ItemCallback<EventItem>() {
    override fun areItemsTheSame(oldItem: EventItem, newItem: EventItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: EventItem, newItem: EventItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }

    @Suppress("UNUSED")
    override fun getChangePayload(oldItem: EventItem, newItem: EventItem): Any {
        return oldItem.getChangePayload(newItem)
    }
}
