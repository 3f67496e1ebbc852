package com.privovio.backend2.ocean.service.api.variable.channelinfo

import com.privovio.backend2.ocean.service.api.variable.LevelInfo

/**
 * A channel's information, by kind of channel; fields not asked for stay null.
 */
sealed class ChannelInfo {
    /**
     * A member's own channel.
     */
    data class MemberChannelInfo(
        val channelId: Long?,
        val channelName: String?,
        val image: String?,
        val isFollowed: Boolean?,
        val levelInfo: LevelInfo?,
        val articleCount: Int?,
        val likeCount: Int?,
        val fansCount: Int?,
        val attentionCount: Int?,
        val memberRegisterTime: Long?
    ) : ChannelInfo()
}
