package com.privovio.chipk.screen.search.searchresultlist

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the search result list: a row is the same stock by its id.
 */
class SearchResultItemCallback : DiffUtil.ItemCallback<SearchResultItem>() {
    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
        oldItem.stockId == newItem.stockId

    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
        oldItem == newItem
}
