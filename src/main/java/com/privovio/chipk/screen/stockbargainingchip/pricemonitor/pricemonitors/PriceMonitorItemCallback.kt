/*
 * Two cells are the same row when their conditionId matches. They are unchanged only when every
 * field is equal; otherwise the row is rebound.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import androidx.recyclerview.widget.DiffUtil

class PriceMonitorItemCallback: DiffUtil.ItemCallback<PriceMonitorCell>() {
    override fun areItemsTheSame(
        oldItem: PriceMonitorCell,
        newItem: PriceMonitorCell
    ): Boolean {
        return oldItem.conditionId == newItem.conditionId
    }

    override fun areContentsTheSame(
        oldItem: PriceMonitorCell,
        newItem: PriceMonitorCell
    ): Boolean {
        return oldItem == newItem
    }
}
