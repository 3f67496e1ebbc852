/*
 * Shows grouped price rows in a RecyclerView, diffing submitted lists with GroupPriceCallback and
 * letting each GroupPriceViewHolder inflate its own row and fill it from one GroupPriceLayoutData.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class GroupPriceAdapter : ListAdapter<GroupPriceLayoutData, GroupPriceViewHolder>(GroupPriceCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupPriceViewHolder {
        return GroupPriceViewHolder(parent)
    }

    override fun onBindViewHolder(holder: GroupPriceViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
