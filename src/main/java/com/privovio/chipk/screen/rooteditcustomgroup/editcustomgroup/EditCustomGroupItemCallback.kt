package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which watchlist groups are the same row (customGroupId) and when a row's content changed.
 */
class EditCustomGroupItemCallback : DiffUtil.ItemCallback<EditCustomGroupItem>() {
    override fun areItemsTheSame(oldItem: EditCustomGroupItem, newItem: EditCustomGroupItem): Boolean {
        return oldItem.customGroupId == newItem.customGroupId
    }

    override fun areContentsTheSame(oldItem: EditCustomGroupItem, newItem: EditCustomGroupItem): Boolean {
        return oldItem == newItem
    }
}
