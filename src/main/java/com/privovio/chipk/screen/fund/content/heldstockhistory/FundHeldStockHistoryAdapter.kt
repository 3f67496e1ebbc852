/*
 * Shows a list of ViewFundHeldStockHistory rows in a RecyclerView, creating a
 * FundHeldStockHistoryViewHolder for each row and binding the item at its position. Lists
 * submitted to this ListAdapter are diffed on a background thread with the callback below, which
 * keys rows by their date.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class FundHeldStockHistoryAdapter :
    ListAdapter<ViewFundHeldStockHistory, FundHeldStockHistoryViewHolder>(ViewFundHeldStockItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FundHeldStockHistoryViewHolder {
        return FundHeldStockHistoryViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FundHeldStockHistoryViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    private class ViewFundHeldStockItemCallback : DiffUtil.ItemCallback<ViewFundHeldStockHistory>() {
        override fun areItemsTheSame(
            oldItem: ViewFundHeldStockHistory,
            newItem: ViewFundHeldStockHistory
        ): Boolean {
            // Identity is the date string, so a row whose date is unchanged but whose values
            // changed is updated in place rather than removed and reinserted.
            return oldItem.date == newItem.date
        }

        override fun areContentsTheSame(
            oldItem: ViewFundHeldStockHistory,
            newItem: ViewFundHeldStockHistory
        ): Boolean {
            return oldItem == newItem
        }
    }
}
