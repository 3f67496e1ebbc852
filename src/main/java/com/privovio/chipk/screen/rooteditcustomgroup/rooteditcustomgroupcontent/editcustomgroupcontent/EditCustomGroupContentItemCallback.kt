package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which watchlist stocks are the same row (stockId) and when a row's content changed.
 */
class EditCustomGroupContentItemCallback : DiffUtil.ItemCallback<EditCustomGroupContentItem>() {
    override fun areItemsTheSame(oldItem: EditCustomGroupContentItem, newItem: EditCustomGroupContentItem): Boolean {
        return oldItem.stockId == newItem.stockId
    }

    override fun areContentsTheSame(oldItem: EditCustomGroupContentItem, newItem: EditCustomGroupContentItem): Boolean {
        return oldItem == newItem
    }
}
