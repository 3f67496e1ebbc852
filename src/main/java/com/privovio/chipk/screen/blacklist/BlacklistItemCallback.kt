/*
 * DiffUtil treats rows with equal channelId as the same entry and redraws them when any field
 * differs.
 */
package com.privovio.chipk.screen.blacklist

import androidx.recyclerview.widget.DiffUtil

class BlacklistItemCallback : DiffUtil.ItemCallback<BlacklistItem>() {
    override fun areItemsTheSame(oldItem: BlacklistItem, newItem: BlacklistItem): Boolean =
            oldItem.channelId == newItem.channelId

    override fun areContentsTheSame(oldItem: BlacklistItem, newItem: BlacklistItem): Boolean =
            oldItem == newItem
}
