/*
 * DiffUtil rules for cost rows, which match by tag alone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost

import androidx.recyclerview.widget.DiffUtil

class CostItemCallback : DiffUtil.ItemCallback<CostItem>() {
    override fun areItemsTheSame(oldItem: CostItem, newItem: CostItem): Boolean {
        return oldItem.tag == newItem.tag
    }

    override fun areContentsTheSame(oldItem: CostItem, newItem: CostItem): Boolean {
        // Never equal, so every tag-matched row is rebound on each list submission.
        return false
    }
}
