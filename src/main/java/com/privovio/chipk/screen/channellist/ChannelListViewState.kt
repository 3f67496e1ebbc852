/*
 * States the ViewModel publishes, and Success carries the mapped channel list.
 */
package com.privovio.chipk.screen.channellist

/**
 * 頻道列表畫面的狀態: loading, error和success
 */
sealed class ChannelListViewState {
    object Loading : ChannelListViewState()
    data class Success(val channels: List<Channel>) : ChannelListViewState()
    object Error : ChannelListViewState()
}
