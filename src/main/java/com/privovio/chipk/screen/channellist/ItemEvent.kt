/*
 * Events tied to one channel id, for viewing, following or unfollowing that channel.
 */
package com.privovio.chipk.screen.channellist

sealed class ItemEvent {
    /**
     * Each data subclass overrides channelId as its own constructor property.
     */
    sealed class Channel(open val channelId: Long) : ItemEvent() {

        data class ViewPersonalChannel(override val channelId: Long) : Channel(channelId)
        data class Follow(override val channelId: Long) : Channel(channelId)
        data class Unfollow(override val channelId: Long) : Channel(channelId)
    }
}
