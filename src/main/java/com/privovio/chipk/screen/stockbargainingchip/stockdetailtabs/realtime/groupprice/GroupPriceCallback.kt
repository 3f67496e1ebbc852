/*
 * Treats two rows as one item when their prices match, and as unchanged only when all data-class
 * fields are equal, so any field change rebinds that row.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice

import androidx.recyclerview.widget.DiffUtil

class GroupPriceCallback : DiffUtil.ItemCallback<GroupPriceLayoutData>() {
    override fun areItemsTheSame(oldItem: GroupPriceLayoutData, newItem: GroupPriceLayoutData): Boolean {
        return oldItem.price == newItem.price
    }

    override fun areContentsTheSame(oldItem: GroupPriceLayoutData, newItem: GroupPriceLayoutData): Boolean {
        return oldItem == newItem
    }
}
