/*
 * Lists IndustryPerformance rows. Holders report an ItemEvent plus a position, and this adapter
 * passes the event and the item at that position to the caller's listener.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

internal class IndustryPerformanceAdapter(
    private val onItemEventListener: ((itemEvent: ItemEvent, item: IndustryPerformance) -> Unit)?
) : ListAdapter<IndustryPerformance, IndustryPerformanceViewHolder>(
    IndustryPerformanceItemCallback()
) {

    /**
     * Ignores positions outside the current list. Nothing happens when no listener was given,
     * because the listener is nullable.
     */
    private val onPositionItemEventListener: (itemEvent: ItemEvent, position: Int) -> Unit = { itemEvent, position ->
        if (position in 0 until itemCount) {
            onItemEventListener?.invoke(itemEvent, getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryPerformanceViewHolder {
        return IndustryPerformanceViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IndustryPerformanceViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionItemEventListener)
    }

    /**
     * Lets the holder reset itself when RecyclerView recycles its view.
     */
    override fun onViewRecycled(holder: IndustryPerformanceViewHolder) {
        holder.recycle()
    }

}
