/*
 * Shows a list of Channel rows and turns clicks inside each row into channel-level events for the
 * owner's callback. Rows are diffed by ChannelItemCallback. Every bound holder gets the same
 * position-based listener, which looks up the current Channel and maps the holder event to a view,
 * follow or unfollow event. Holders are reset through their own recycle call when the RecyclerView
 * recycles them.
 */
package com.privovio.chipk.screen.channellist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ChannelAdapter(
    private val onEventListener: (ItemEvent) -> Unit
) : ListAdapter<Channel, ChannelViewHolder>(channelItemCallback) {

    companion object {
        private val channelItemCallback = ChannelItemCallback()
    }

    /** ViewHolder Event Listener */
    private val onItemEventListener : (viewHolderEvent: ChannelViewHolder.ItemEvent, position : Int) -> Unit = { viewHolderEvent, position ->
        if (position >= 0 && itemCount > position) {
            val channel = getItem(position)
            onEventListener(
                viewHolderEvent.toEvent(channel)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemEventListener)
    }

    override fun onViewRecycled(holder: ChannelViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    private fun ChannelViewHolder.ItemEvent.toEvent(channel: Channel): ItemEvent {
        return when(this) {
            ChannelViewHolder.ItemEvent.ViewPersonalChannel -> ItemEvent.Channel.ViewPersonalChannel(channelId = channel.channelId)
            ChannelViewHolder.ItemEvent.ToggleFollow -> {
                // The current follow state decides the event: a toggle on a followed channel gives
                // Unfollow, otherwise it gives Follow.
                if (channel.isFollowed) {
                    ItemEvent.Channel.Unfollow(channel.channelId)
                }
                else {
                    ItemEvent.Channel.Follow(channel.channelId)
                }
            }
        }
    }
}
