package com.privovio.chipk.screen.mainpage.media

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Plays a free video of the media page full screen: the url comes in the "MediaUrl" extra and the
 * title, shown as the screen title, in "MediaTitle".
 */
class FreeVideoPlayPageActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_MEDIA_URL = "MediaUrl"
        const val EXTRA_MEDIA_TITLE = "MediaTitle"
    }

    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_MEDIA_TITLE).orEmpty()
        val playerView = PlayerView(this)
        setContentView(playerView)
        val url = intent.getStringExtra(EXTRA_MEDIA_URL)
        // Without a url there is nothing to play, so the page closes.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        player = SimpleExoPlayer.Builder(this).build().also {
            playerView.player = it
            it.setMediaItem(MediaItem.fromUri(url))
            it.prepare()
            it.playWhenReady = true
        }
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
