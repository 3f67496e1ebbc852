/*
 * Tells DiffUtil how to compare quote rows: rows match by id, their contents match only if every
 * field is equal, and a payload is sent when the price moved.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex

import androidx.recyclerview.widget.DiffUtil

internal class ProductWithPriceItemCallback : DiffUtil.ItemCallback<ProductWithPrice>() {
    companion object {
        private val CHANGED_PAYLOAD = Any()
    }

    override fun areItemsTheSame(oldItem: ProductWithPrice, newItem: ProductWithPrice): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ProductWithPrice, newItem: ProductWithPrice): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ProductWithPrice, newItem: ProductWithPrice): Any? {
        // A non-null payload marks a price change; if only other fields changed, null is returned
        // and the row is fully rebound.
        return if (oldItem.price == newItem.price) null else CHANGED_PAYLOAD
    }
}
