package com.privovio.chipk.screen.forum.v3.post

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the tag editor's items: a stock tag is the same row when its stock id matches; the add
 * button and the query field are single objects and match only themselves.
 */
class StockTagItemCallback : DiffUtil.ItemCallback<StockTagItem>() {

    override fun areItemsTheSame(oldItem: StockTagItem, newItem: StockTagItem): Boolean =
        if (oldItem is StockTagItem.StockTag && newItem is StockTagItem.StockTag) {
            oldItem.id == newItem.id
        } else {
            oldItem === newItem
        }

    override fun areContentsTheSame(oldItem: StockTagItem, newItem: StockTagItem): Boolean =
        oldItem == newItem
}
