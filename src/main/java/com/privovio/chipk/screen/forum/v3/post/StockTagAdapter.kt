/*
 * A RecyclerView adapter for the tag-editing row. It creates one holder type per item kind and
 * binds each holder with a position-based callback. When a holder raises an event, its position is
 * mapped back to an item before the event goes to the listener passed in by the owner. Submitted
 * lists are diffed by ListAdapter using StockTagItemCallback.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class StockTagAdapter(private val onItemClickListener : (StockTagItem, StockTagItemViewHolder.ItemEvent)-> Unit) :
    ListAdapter<StockTagItem, StockTagItemViewHolder>(StockTagItemCallback()) {


    /**
     * Holders report their adapter position, which can be stale or NO_POSITION (-1), for example
     * when an event arrives just after the row was removed. Such positions are dropped here rather
     * than failing in getItem.
     */
    private val onPositionClickListener : (Int, StockTagItemViewHolder.ItemEvent)-> Unit = { it, event ->
        if (it in 0 until itemCount) {
            onItemClickListener.invoke(getItem(it), event)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockTagItemViewHolder {
        return when(viewType) {
            ADD_TAG_ITEM_TYPE -> AddTagViewHolder(parent)
            STOCK_TAG_ITEM_TYPE -> StockTagViewHolder(parent)
            QUERY_ITEM_TYPE -> TagQueryViewHolder(parent)
            else -> throw IllegalStateException("unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: StockTagItemViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionClickListener)
    }

    /**
     * Clearing the callback stops a recycled holder from raising events until it is bound again.
     */
    override fun onViewRecycled(holder: StockTagItemViewHolder) {
        holder.recycle()
    }

    /**
     * AddTag and TagQuery are singletons, so an equality match selects their types. Every StockTag
     * falls through to the else branch.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        StockTagItem.AddTag -> ADD_TAG_ITEM_TYPE
        StockTagItem.TagQuery -> QUERY_ITEM_TYPE
        else -> STOCK_TAG_ITEM_TYPE
    }

    companion object {
        private const val QUERY_ITEM_TYPE = 66
        private const val ADD_TAG_ITEM_TYPE = 6
        private const val STOCK_TAG_ITEM_TYPE = 67
    }
}
