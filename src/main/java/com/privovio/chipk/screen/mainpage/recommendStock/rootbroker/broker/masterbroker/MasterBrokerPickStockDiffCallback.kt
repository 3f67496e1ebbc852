package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which brokers are the same row (brokerId) and when a row's content changed.
 */
class MasterBrokerPickStockDiffCallback : DiffUtil.ItemCallback<MasterBrokerPickStockItem>() {
    override fun areItemsTheSame(oldItem: MasterBrokerPickStockItem, newItem: MasterBrokerPickStockItem): Boolean {
        return oldItem.brokerId == newItem.brokerId
    }

    override fun areContentsTheSame(oldItem: MasterBrokerPickStockItem, newItem: MasterBrokerPickStockItem): Boolean {
        return oldItem == newItem
    }
}
