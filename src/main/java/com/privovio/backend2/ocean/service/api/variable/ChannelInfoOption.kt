package com.privovio.backend2.ocean.service.api.variable

/**
 * The parts of a channel's information that can be asked for, each a bit of the value sent.
 */
sealed class ChannelInfoOption(val value: Long) {
    /**
     * Parts of a member's channel.
     */
    sealed class Member(value: Long) : ChannelInfoOption(value) {
        object Image : Member(1L shl 0)
        object LevelInfo : Member(1L shl 1)
        object ArticleCount : Member(1L shl 2)
        object LikeCount : Member(1L shl 3)
        object FansCount : Member(1L shl 4)
        object AttentionCount : Member(1L shl 5)
        object IsFollowed : Member(1L shl 6)
        object MemberRegisterTime : Member(1L shl 7)
    }
}

/**
 * The set of [ChannelInfoOption]s a request wants, sent as the sum of their bits.
 */
class ChannelNeedInfo<T : ChannelInfoOption> {
    private val options = linkedSetOf<T>()

    fun add(option: T) {
        options.add(option)
    }

    fun toValue(): Long = options.fold(0L) { sum, option -> sum or option.value }
}
