/*
 * Shows a mixed list of timeline and stock event rows, diffed by EventItemCallback. Each item's
 * viewType picks its holder. Every bind passes one shared click listener, and recycling a row
 * calls its holder's dispose.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

class StockEventAdapter constructor(
    private val stockEventClickListener: StockEventClickListener? = null
) : ListAdapter<EventItem, EventViewHolder>(EventItemCallback()) {
    interface StockEventClickListener {
        fun onClick(stockEvent: StockEvent)
    }

    /**
     * Holders report only an adapter position. This looks the item up and forwards it only when it
     * is a StockEvent, so clicks on other rows are dropped.
     */
    private val eventClickListener = object : EventViewHolder.EventClickListener {
        override fun onClick(position: Int) {
            (getItem(position) as? StockEvent)
                ?.let { event ->
                    stockEventClickListener?.onClick(event)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // Type 1 gives a timeline row and type 2 a stock row; any other viewType from an item
        // throws.
        return when (viewType) {
            1 -> TimelineViewHolder(parent)
            StockEvent.VIEW_TYPE -> StockEventViewHolder(parent)
            else -> throw IllegalArgumentException("undefine view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(getItem(position), eventClickListener)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bind(getItem(position), eventClickListener, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onViewRecycled(holder: EventViewHolder) {
        holder.dispose()
    }
}
