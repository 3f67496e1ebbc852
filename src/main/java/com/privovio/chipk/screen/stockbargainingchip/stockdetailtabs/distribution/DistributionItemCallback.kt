/*
 * Tells the list differ when two rows are the same item and when their contents changed.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import androidx.recyclerview.widget.DiffUtil

class DistributionItemCallback : DiffUtil.ItemCallback<DistributionItem>() {

    companion object {
        // Shared non-null payload returned for every changed item
        private val CHANGE_PAYLOAD: Any by lazy { Any() }
    }

    /**
     * The class check keeps rows of different types apart even when their ids are equal.
     */
    override fun areItemsTheSame(oldItem: DistributionItem, newItem: DistributionItem): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: DistributionItem,
        newItem: DistributionItem
    ): Boolean = (oldItem == newItem)

    /**
     * The non-null payload lets the item animator reuse the existing holder instead of
     * cross-fading, and the payload overload then rebinds it fully.
     */
    override fun getChangePayload(oldItem: DistributionItem, newItem: DistributionItem): Any? =
        CHANGE_PAYLOAD
}
