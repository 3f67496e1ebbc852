package com.privovio.chipk.screen.stockbargainingchip.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * Pages of stock headers for the stock page's detail pager. A quote update of the same stock is
 * bound as a change, so only the price or volume that moved flashes.
 */
class StockDetailListAdapter(
    private val onStockDetailEvent: OnStockDetailEventListener
) : ListAdapter<StockDetail, StockDetailViewHolder>(DiffCallback) {

    /** Receives a header's button event with the stock it was pressed for. */
    fun interface OnStockDetailEventListener {
        fun onEvent(viewHolder: StockDetailViewHolder, event: StockDetailEvent, stockDetail: StockDetail)
    }

    /** What moved between two quotes of one stock. */
    private data class Change(val priceChanged: Boolean, val volumeChanged: Boolean)

    private val eventListener = object : StockDetailViewHolder.EventListener {
        override fun onEvent(viewHolder: StockDetailViewHolder, event: StockDetailEvent, position: Int) {
            // A click after the list shrank has no item to report.
            if (position in 0 until itemCount) {
                onStockDetailEvent.onEvent(viewHolder, event, getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockDetailViewHolder {
        return StockDetailViewHolder(parent)
    }

    override fun onBindViewHolder(holder: StockDetailViewHolder, position: Int) {
        holder.bind(getItem(position), false, false, eventListener)
    }

    override fun onBindViewHolder(holder: StockDetailViewHolder, position: Int, payloads: MutableList<Any>) {
        val change = payloads.filterIsInstance<Change>().lastOrNull()
        if (change == null) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindChange(getItem(position), change.priceChanged, change.volumeChanged, eventListener)
        }
    }

    override fun onViewRecycled(holder: StockDetailViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    private object DiffCallback : DiffUtil.ItemCallback<StockDetail>() {
        override fun areItemsTheSame(oldItem: StockDetail, newItem: StockDetail): Boolean {
            return oldItem.stockId == newItem.stockId
        }

        override fun areContentsTheSame(oldItem: StockDetail, newItem: StockDetail): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: StockDetail, newItem: StockDetail): Any {
            return Change(
                priceChanged = oldItem.closePrice != newItem.closePrice,
                volumeChanged = oldItem.totalQty != newItem.totalQty
            )
        }
    }
}
