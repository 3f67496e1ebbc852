/*
 * Defines the two follow-list tabs. Each carries a channel id and a count, and builds its title
 * from a label plus that count. Each also creates a ChannelListFragment for the matching request
 * and returns a fixed label for logging.
 */
package com.privovio.chipk.screen.follow

import com.privovio.chipk.screen.channellist.ChannelListFragment
import com.privovio.chipk.screen.channellist.ChannelListRequest
import module.viewpager.ViewPager2Item

/**
 * 追蹤 TAB
 */
sealed class FollowTab(override val title: String) : ViewPager2Item {

    abstract val logTab: String

    data class Following(val channelId: Long, val followingCount: Int) :
        FollowTab("粉絲 $followingCount") {
        override fun createFragment(): ChannelListFragment =
            ChannelListFragment.newInstance(ChannelListRequest.Following(channelId))

        override val logTab: String
            get() = "粉絲"
    }

    data class Followed(val channelId: Long, val followedCount: Int) :
        FollowTab("追蹤中 $followedCount") {
        override fun createFragment(): ChannelListFragment =
            ChannelListFragment.newInstance(ChannelListRequest.Followed(channelId))

        override val logTab: String
            get() = "追蹤中"
    }

    /**
     * Derived from the data-class hash of channelId and the count, so the id changes whenever the
     * count changes.
     */
    override val id: Long
        get() = hashCode().toLong()
}
