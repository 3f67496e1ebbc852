package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which brokers are the same row (brokerId) and when a row's content changed.
 */
class ImportantBrokerPickStockDiffCallback : DiffUtil.ItemCallback<ImportantBrokerPickStockItem>() {
    override fun areItemsTheSame(oldItem: ImportantBrokerPickStockItem, newItem: ImportantBrokerPickStockItem): Boolean {
        return oldItem.brokerId == newItem.brokerId
    }

    override fun areContentsTheSame(oldItem: ImportantBrokerPickStockItem, newItem: ImportantBrokerPickStockItem): Boolean {
        return oldItem == newItem
    }
}
