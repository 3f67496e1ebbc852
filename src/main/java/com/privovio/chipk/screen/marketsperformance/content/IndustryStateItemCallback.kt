/*
 * Diffs IndustryState lists. Rows match by industry, count as unchanged only when every field is
 * equal, and carry the shared payload when the price differs.
 */
package com.privovio.chipk.screen.marketsperformance.content

import androidx.recyclerview.widget.DiffUtil

class IndustryStateItemCallback(
    val priceChangedPayload: Any,
) : DiffUtil.ItemCallback<IndustryState>() {


    override fun areItemsTheSame(oldItem: IndustryState, newItem: IndustryState): Boolean {
        return oldItem.industry == newItem.industry
    }

    override fun areContentsTheSame(oldItem: IndustryState, newItem: IndustryState): Boolean {
        return oldItem == newItem
    }

    /**
     * A null payload makes RecyclerView rebind with no payloads, for example when only isPinned
     * flips while the price stays the same.
     */
    override fun getChangePayload(oldItem: IndustryState, newItem: IndustryState): Any? {
        return if (oldItem.price != newItem.price) {
            priceChangedPayload
        } else {
            null
        }
    }
}
