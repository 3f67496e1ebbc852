/*
 * Feeds a list of ProductWithPrice items into PinnedTaiwanIndexViewHolder rows, and ListAdapter
 * diffs each new list against the last one with ProductWithPriceItemCallback. Every bind hands the
 * holder the same position-checked click lambda, and a bind that carries payloads asks the holder
 * to flash.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.pinned

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPriceItemCallback

class PinnedTaiwanIndexAdapter(
    private val onClickListener: (Int) -> Unit
) : ListAdapter<ProductWithPrice, PinnedTaiwanIndexViewHolder>(ProductWithPriceItemCallback()) {

    /**
     * Drops any click whose position is outside 0..itemCount-1, such as the -1 that a holder
     * reports once its item is removed, so onClickListener only ever gets an index that is still
     * valid.
     */
    private val onPositionClickListener: (Int) -> Unit = {
        if (it in 0 until itemCount) {
            onClickListener(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedTaiwanIndexViewHolder {
        return PinnedTaiwanIndexViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PinnedTaiwanIndexViewHolder, position: Int) {
        holder.bind(getItem(position), false, onPositionClickListener)
    }

    override fun onBindViewHolder(
        holder: PinnedTaiwanIndexViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list means a partial change at this position, which is bound with
        // flash set to true; a full bind never flashes.
        if (payloads.isEmpty()) {
            holder.bind(getItem(position), false, onPositionClickListener)
        } else {
            holder.bind(getItem(position), true, onPositionClickListener)
        }
    }
}
