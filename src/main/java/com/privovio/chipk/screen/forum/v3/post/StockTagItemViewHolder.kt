/*
 * A base holder that keeps the adapter's callback from bind onward. Subclasses use it to raise
 * ItemEvents stamped with their current adapter position, and recycle drops the callback.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class StockTagItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var onItemEventListener : ((Int, ItemEvent) -> Unit)? = null

    protected fun sendItemEvent(event: ItemEvent) {
        // Before bind or after recycle the listener is null, so events are silently ignored.
        onItemEventListener?.invoke(adapterPosition, event)
    }

    fun recycle() {
        onItemEventListener = null
    }

    open fun bind(item: StockTagItem,onItemEventListener : (Int, ItemEvent) -> Unit) {
        this.onItemEventListener = onItemEventListener
    }

    /**
     * The events a row can raise: a tap, query focus loss, query text, and delete pressed on an
     * empty query.
     */
    sealed class ItemEvent {
        object Click : ItemEvent()

        object LostQueryFocus : ItemEvent()

        data class Query(val query : String) : ItemEvent()

        object RemoveLastTag : ItemEvent()
    }


}
