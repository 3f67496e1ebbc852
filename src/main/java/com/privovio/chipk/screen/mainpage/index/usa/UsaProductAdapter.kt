/*
 * Shows UsaProduct rows through ListAdapter, which diffs submitted lists by productId. Holders
 * report clicks by position, which the adapter maps back to an item before calling onClick. When a
 * matched item's contents differ, DiffUtil passes a payload, so the holder refreshes only its
 * price views instead of doing a full bind.
 */
package com.privovio.chipk.screen.mainpage.index.usa

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class UsaProductAdapter(
    private val onClick: (UsaProduct) -> Unit
) : ListAdapter<UsaProduct, UsaProductViewHolder>(ItemCallback()) {

    /**
     * Ignores negative or out-of-range positions, so onClick only ever receives an item that is
     * still in the list.
     */
    private val onPositionClick: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            onClick.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsaProductViewHolder {
        return UsaProductViewHolder(parent)
    }

    override fun onBindViewHolder(holder: UsaProductViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onPositionClick)
    }

    override fun onBindViewHolder(
        holder: UsaProductViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            holder.bindPriceChanged(getItem(position))
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewRecycled(holder: UsaProductViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    private class ItemCallback : DiffUtil.ItemCallback<UsaProduct>() {
        companion object {
            private val PAYLOAD = Any()
        }

        override fun areItemsTheSame(oldItem: UsaProduct, newItem: UsaProduct): Boolean {
            return oldItem.productId == newItem.productId
        }

        /**
         * Only closePrice and priceChanged are compared, so a change in name or percentage alone
         * does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: UsaProduct, newItem: UsaProduct): Boolean {
            return oldItem.closePrice == newItem.closePrice
                    && oldItem.priceChanged == newItem.priceChanged
        }

        override fun getChangePayload(oldItem: UsaProduct, newItem: UsaProduct): Any? {
            return PAYLOAD
        }
    }
}
