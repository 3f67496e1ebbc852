/*
 * Feeds the win-rate list from submitted lists of PeriodWinRateItem and lets DiffUtil decide which
 * rows to add, move or rebind. Each row is a PeriodWinRateViewHolder bound with the item at its
 * position.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class WinRateAdapter : ListAdapter<PeriodWinRateItem, PeriodWinRateViewHolder>(ItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodWinRateViewHolder {
        return PeriodWinRateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PeriodWinRateViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    private class ItemCallback: DiffUtil.ItemCallback<PeriodWinRateItem>() {
        /**
         * Rows match by period, so a changed rate updates that row in place.
         */
        override fun areItemsTheSame(oldItem: PeriodWinRateItem, newItem: PeriodWinRateItem): Boolean {
            return oldItem.period == newItem.period
        }

        override fun areContentsTheSame(oldItem: PeriodWinRateItem, newItem: PeriodWinRateItem): Boolean {
            // Data class equality compares both the period and the rate.
            return oldItem == newItem
        }
    }
}
