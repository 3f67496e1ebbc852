package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which traded stocks are the same row (stockId) and when a row's content changed.
 */
class BrokerTradeDiffCallback : DiffUtil.ItemCallback<BrokerTradeItem>() {
    override fun areItemsTheSame(oldItem: BrokerTradeItem, newItem: BrokerTradeItem): Boolean {
        return oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(oldItem: BrokerTradeItem, newItem: BrokerTradeItem): Boolean {
        return oldItem == newItem
    }
}
