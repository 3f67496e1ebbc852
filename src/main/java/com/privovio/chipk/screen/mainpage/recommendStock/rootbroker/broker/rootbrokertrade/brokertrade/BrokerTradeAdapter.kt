/*
 * Shows each BrokerTradeItem as a row, with BrokerTradeDiffCallback deciding how the list changes
 * when a new one is submitted. Every view holder is built with the same dataColor. Each holder
 * gets a click callback that takes its adapter position; the adapter checks that position, maps it
 * back to the current item and passes the item to onItemClickedListener. When a row is recycled,
 * the holder's own recycle() runs.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.databinding.ItemBrokerTradeBinding
import com.privovio.chipk.extension.toViewBinding

/**
 * 主力分點買賣超 adapter
 */
class BrokerTradeAdapter(
    @ColorInt private val dataColor: Int,
    private val onItemClickedListener: (BrokerTradeItem) -> Unit
) : ListAdapter<BrokerTradeItem, BrokerTradeViewHolder>(BrokerTradeDiffCallback()) {

    private val onPositionClickedListener: (bindingAdapterPosition: Int) -> Unit = listener@{ position ->
        val itemCount = itemCount
        // A negative position, or one at or past itemCount (such as 3 when 3 items are shown), is
        // dropped, so getItem is never called with a stale row.
        if (position < 0 || itemCount <= position) return@listener
        val item = getItem(position)
        onItemClickedListener(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrokerTradeViewHolder {
        val binding = parent.toViewBinding(ItemBrokerTradeBinding::inflate)
        return BrokerTradeViewHolder(dataColor, binding)
    }

    override fun onBindViewHolder(holder: BrokerTradeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onPositionClickedListener)
    }

    override fun onViewRecycled(holder: BrokerTradeViewHolder) {
        holder.recycle()
    }
}
