package com.privovio.chipk.screen.mainpage.firstaddstock

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which popular stocks are the same row (stockId) and when a row's content changed.
 */
class FirstAddStockItemCallback : DiffUtil.ItemCallback<PopularStockItem>() {
    override fun areItemsTheSame(oldItem: PopularStockItem, newItem: PopularStockItem): Boolean {
        return oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(oldItem: PopularStockItem, newItem: PopularStockItem): Boolean {
        return oldItem == newItem
    }
}
