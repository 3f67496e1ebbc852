/*
 * Shows held funds in a RecyclerView list, diffing updates by fund id and reporting taps as the
 * tapped ViewFundHeld.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class ContentAdapter(
    private val onItemClickListener: (ViewFundHeld) -> Unit
) : ListAdapter<ViewFundHeld, FundHeldViewHolder>(FundHeldItemCallback()) {

    /**
     * Holders report taps by adapter position, so out-of-range positions are dropped before
     * getItem is called, such as -1 or a stale index after a removal.
     */
    private val onPositionClickListener: (Int) -> Unit = { position ->
        val isInBounds = position in 0 until itemCount

        if (isInBounds) {
            onItemClickListener.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundHeldViewHolder {
        return FundHeldViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FundHeldViewHolder, position: Int) {
        holder.bind(
            getItem(position),
            onPositionClickListener
        )
    }

    /**
     * Passes recycling on to the holder before its view is reused.
     */
    override fun onViewRecycled(holder: FundHeldViewHolder) {
        holder.recycle()
    }

    private class FundHeldItemCallback : DiffUtil.ItemCallback<ViewFundHeld>() {

        override fun areItemsTheSame(
            oldItem: ViewFundHeld,
            newItem: ViewFundHeld
        ): Boolean {
            // Rows with the same fund id count as the same item, so a changed field updates that
            // row rather than removing and reinserting it.
            return oldItem.fundId == newItem.fundId
        }

        override fun areContentsTheSame(
            oldItem: ViewFundHeld,
            newItem: ViewFundHeld
        ): Boolean {
            return oldItem == newItem
        }
    }
}
