package com.privovio.community.video

/**
 * 釋放 player 前記下的播放狀態，重新建立 player 時用來接著播放。
 *
 * @property playWhenReady 是否在就緒時播放
 * @property playbackPosition 播放位置(毫秒)
 * @property currentWindow 播放中的 window index
 */
data class ExoPlayerStatus(
    val playWhenReady: Boolean,
    val playbackPosition: Long,
    val currentWindow: Int
)
