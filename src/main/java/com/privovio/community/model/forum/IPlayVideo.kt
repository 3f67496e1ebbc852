package com.privovio.community.model.forum

import com.google.android.exoplayer2.source.MediaSource

/**
 * play video for the video.
 */
interface IPlayVideo {

    /**
     * Lifecycle teardown hook, separate from releasePlayer, which frees only the player.
     */
    fun onDestroy()

    /**
     * Create ExoPlayer MediaSource
     */
    fun createVideoMediaSource(videoUrl: String): MediaSource

    /**
     * Decide which video auto play
     */
    fun playVideo(isEndOfList: Boolean)

    /**
     * Resume play video for the onResume life cycle.
     */
    fun resumePlayer()

    /**
     * Release player
     */
    fun releasePlayer()
}
