/*
 * Shows win-rate rows in a RecyclerView and reports which item a row tap belongs to. The holder
 * gets a listener that reports a position, not the item. The adapter looks up the item only when
 * the tap arrives, so a stale position is ignored. DiffUtil treats rows as the same by stock id
 * plus trade type and redraws one only when any field differs.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class InventoryWinRateAdapter(
    private val onItemClickListener: (InventoryWinRateItem) -> Unit
) : ListAdapter<InventoryWinRateItem, InventoryWinRateViewHolder>(ItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryWinRateViewHolder =
        InventoryWinRateViewHolder(parent)

    override fun onBindViewHolder(holder: InventoryWinRateViewHolder, position: Int) {
        val item: InventoryWinRateItem = getItem(position)
        holder.bind(
            item = item,
            onItemClickListener = onPositionClickListener
        )
    }

    override fun onViewRecycled(holder: InventoryWinRateViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    private val onPositionClickListener = object :
        InventoryWinRateViewHolder.OnPositionClickListener {
        override fun onPositionClick(position: Int) {
            // Drops positions outside the current list, such as a tap arriving after the list
            // shrank: with itemCount 3, position 3 or -1 returns without calling the listener.
            if (position !in 0 until itemCount) return
            val item = getItem(position)
            onItemClickListener(item)
        }
    }

    private class ItemCallback : DiffUtil.ItemCallback<InventoryWinRateItem>() {
        override fun areItemsTheSame(
            oldItem: InventoryWinRateItem,
            newItem: InventoryWinRateItem
        ): Boolean {
            // Identity is the pair, so one stock listed under two trade types counts as two
            // separate rows.
            return oldItem.stockId == newItem.stockId && oldItem.tradeType == newItem.tradeType
        }

        override fun areContentsTheSame(
            oldItem: InventoryWinRateItem,
            newItem: InventoryWinRateItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
