/*
 * Diffs lists for ListAdapter: rows with equal PushType count as the same row, which is redrawn
 * only when its fields, such as enabled, differ.
 */
package com.privovio.chipk.screen.notificationconsole

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff logic
 */
class ViewItemCallback : DiffUtil.ItemCallback<ViewItem>() {

    override fun areItemsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
        return oldItem.pushType == newItem.pushType
    }

    override fun areContentsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
        return oldItem == newItem
    }
}
