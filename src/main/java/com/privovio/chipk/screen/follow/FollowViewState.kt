/*
 * Models a screen's load state as loading, failed, or loaded with a channel name and tabs.
 */
package com.privovio.chipk.screen.follow

sealed class FollowViewState {

    object Loading : FollowViewState()

    data class Success(
        val channelName: String,
        val tabs: List<FollowTab>
    ) : FollowViewState()

    object Error : FollowViewState()
}
