/*
 * Shows a fund's held stocks in a RecyclerView list, diffing submitted lists by stock id and then
 * by full equality. Holders get a position callback, which the adapter maps back to the item
 * before calling the caller's listener.
 */
package com.privovio.chipk.screen.fund.content.heldstocklist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * 基金-持有股票列表的adapter
 *
 * @property onItemClickListener 點擊持有股票的item Callback
 * */
class StockListAdapter(
    private val onItemClickListener: (ViewFundHeldStock) -> Unit
) : ListAdapter<ViewFundHeldStock, FundHeldStockViewHolder>(ViewFundHeldStockItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundHeldStockViewHolder {
        return FundHeldStockViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FundHeldStockViewHolder, position: Int) {
        val heldStock = getItem(position)
        holder.bind(heldStock, onPositionClickListener)
    }

    override fun onViewRecycled(holder: FundHeldStockViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    /**
     * 點擊指定position的item
     * */
    private val onPositionClickListener: (Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            // Ignores positions outside the current list, such as -1 or an index past a shrunk
            // list, so getItem is never called out of range.
            onItemClickListener.invoke(getItem(position))
        }
    }

    private class ViewFundHeldStockItemCallback : DiffUtil.ItemCallback<ViewFundHeldStock>() {
        /**
         * Rows with the same stock id are the same row, so a changed percentage or share count
         * updates that row instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: ViewFundHeldStock, newItem: ViewFundHeldStock): Boolean = oldItem.stockId == newItem.stockId
        override fun areContentsTheSame(oldItem: ViewFundHeldStock, newItem: ViewFundHeldStock): Boolean = oldItem == newItem
    }
}
