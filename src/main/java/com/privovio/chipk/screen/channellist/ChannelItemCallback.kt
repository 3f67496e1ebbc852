/*
 * DiffUtil treats rows as the same item when channelId matches, and rebinds them when any
 * data-class field differs, such as isFollowed flipping.
 */
package com.privovio.chipk.screen.channellist

import androidx.recyclerview.widget.DiffUtil

class ChannelItemCallback : DiffUtil.ItemCallback<Channel>() {
    override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
        return oldItem.channelId == newItem.channelId
    }

    override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
        return oldItem == newItem
    }
}
