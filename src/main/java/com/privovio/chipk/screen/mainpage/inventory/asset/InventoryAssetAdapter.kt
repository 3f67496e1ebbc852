/*
 * Lists held stocks in a ListAdapter that diffs AssetStock items with AssetStockItemCallback.
 * Every row uses AssetRealtimeStockViewHolder. Holders report events by position, and the adapter
 * turns each position back into its item for the caller's listener.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * 資產中的持股
 * @param onViewHolderEventListener (AssetViewHolderEvent,AssetStock)->Unit
 * @see AssetStockViewHolder
 * @see AssetRealtimeStockViewHolder
 */
class InventoryAssetAdapter(private val onViewHolderEventListener:(AssetViewHolderEvent,AssetStock)->Unit):ListAdapter<AssetStock, AssetStockViewHolder>(AssetStockItemCallback()) {
    companion object{
        /**
         * These are identity-only sentinels used as payloads, compared by reference in the partial
         * bind.
         */
        val VOLUME_CHANGED = Any()
        val PRICE_CHANGED = Any()
    }

    /**
     * A position outside 0 until itemCount, such as -1 for a removed row, is dropped instead of
     * reaching getItem.
     */
    private val onPositionEventListener:(AssetViewHolderEvent,Int)->Unit = {event,position ->
        if(position in 0 until itemCount){
            val item = getItem(position)
            onViewHolderEventListener.invoke(event,item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetStockViewHolder {
        return AssetRealtimeStockViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AssetStockViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item,onPositionEventListener)
    }

    override fun onBindViewHolder(holder: AssetStockViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. PRICE_CHANGED binds with true, and anything else,
            // VOLUME_CHANGED included, binds with false.
            val payload = payloads[0]
            val item = getItem(position)
            holder.bind(item,payload == PRICE_CHANGED)
        }
    }

    /**
     * Each recycled holder gets recycle() so it can release per-row state before reuse.
     */
    override fun onViewRecycled(holder: AssetStockViewHolder) {
        holder.recycle()
    }
}
