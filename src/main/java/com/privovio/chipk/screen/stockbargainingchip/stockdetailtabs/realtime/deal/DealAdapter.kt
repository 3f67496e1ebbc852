/*
 * Feeds Deal items to a RecyclerView, where ListAdapter diffs each submitted list using
 * ItemCallback and every shown row is filled by DealViewHolder.bind.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * 成交量資料
 */
internal class DealAdapter : ListAdapter<Deal, DealViewHolder>(ItemCallback()) {

    private class ItemCallback : DiffUtil.ItemCallback<Deal>() {
        /**
         * Cumulative total volume serves as the row identity, so two ticks with equal totals count
         * as the same row.
         */
        override fun areItemsTheSame(oldItem: Deal, newItem: Deal): Boolean =
            oldItem.totalVolume == newItem.totalVolume

        /**
         * Uses data class equality, so a change in any field causes a rebind.
         */
        override fun areContentsTheSame(oldItem: Deal, newItem: Deal): Boolean =
            oldItem == newItem
    }

    /**
     * 產出每一個cell
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder =
        DealViewHolder(parent)

    /**
     * 每個cell都被display時，要替cell加上資料
     */
    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {

        val item = getItem(position)

        holder.bind(item)
    }
}
