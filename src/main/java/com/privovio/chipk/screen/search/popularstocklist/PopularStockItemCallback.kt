package com.privovio.chipk.screen.search.popularstocklist

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the popular stock list: a row is the same stock by its id.
 */
class PopularStockItemCallback : DiffUtil.ItemCallback<PopularStockItem>() {
    override fun areItemsTheSame(oldItem: PopularStockItem, newItem: PopularStockItem): Boolean =
        oldItem.stockId == newItem.stockId

    override fun areContentsTheSame(oldItem: PopularStockItem, newItem: PopularStockItem): Boolean =
        oldItem == newItem
}
