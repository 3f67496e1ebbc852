/*
 * Immutable display state for a personal channel screen: profile figures, the viewer's follow
 * state and the tab list.
 */
package com.privovio.chipk.screen.channel

data class PersonalChannelViewState(
    val channel: Channel = Channel(),
    val followState: FollowState = FollowState.NOT_SET,
    val tabs: List<PersonalChannelTab> = emptyList()
) {
    /**
     * Every field defaults to empty or zero, so a blank state needs no arguments.
     */
    data class Channel(
        val name: String = "",
        val level: Int = 0,
        val avatar: String = "",
        val articleCount: Int = 0,
        val likeCount: Int = 0,
        val followerCount: Int = 0,
        val followingCount: Int = 0,
        val memberRegisterTime: Long = 0
    )
}
