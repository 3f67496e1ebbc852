/*
 * Listens to a media session through its controller: it logs metadata, playback states and session
 * error events, and passes session extras and restart decisions back through ActionCallback. A
 * restart request given at construction is used up on the first playback state without an error,
 * which triggers play() only when that state is paused or buffering. Session extras set the audio
 * switch, which ends up checked unless the extras disable audio.
 */
package com.privovio.community.page.livestream.privobex

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.widget.Switch

internal class CustomMediaControllerCallback(
  isNeedRestart: Boolean,
  private val actionCallback: ActionCallback
) : MediaControllerCompat.Callback() {
  private companion object {
    const val TAG = "JaldeRio_MediaCB"
  }

  interface ActionCallback {

    val audioSwitch: Switch?
    val mediaControllerCompat: MediaControllerCompat?

    fun setIsRestart(boolean: Boolean)
  }

  /**
   * A one-shot flag. It is cleared on the first playback state without an error, so play() is
   * attempted at most once until outside code sets the flag again.
   */
  var isNeedAutoRestart = isNeedRestart

  override fun onMetadataChanged(metadata: MediaMetadataCompat) {
    Log.d(
      TAG,
      "ID: ${metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}" +
              ", Title: ${metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)}" +
              ", Description: ${
                metadata.getString(
                  MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION
                )
              }" +
              ", Thumbnail: ${
                metadata.getString(
                  MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
                )
              }" +
              ", Created at: ${
                metadata.getString(
                  MediaMetadataCompat.METADATA_KEY_DATE
                )
              }" +
              ", Duration: ${metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)}"
    )
  }

  override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
    // Error states are only logged. They leave the restart flag set and never call play().
    if (!TextUtils.isEmpty(state.errorMessage)) {
      Log.e(TAG, "$state ${state.extras?.getString("EVENT_PLAYER_ERROR_MESSAGE", "")}")
    } else {
      Log.d(TAG, state.toString())

      if (!isNeedAutoRestart) {
        return
      }
      // Both flags are cleared before the state is checked. So a first state of PLAYING uses up
      // the restart without calling play().
      isNeedAutoRestart = false
      actionCallback.setIsRestart(false)

      when (state.state) {
        PlaybackStateCompat.STATE_PAUSED,
        PlaybackStateCompat.STATE_BUFFERING -> {
          // If either the controller or its transportControls is null, nothing happens and the
          // restart is still used up.
          actionCallback.mediaControllerCompat?.transportControls?.play()
        }
        else -> {}
      }
    }
  }

  override fun onSessionEvent(event: String, extras: Bundle?) {
    when (event) {
      "EVENT_MEDIA_BROWSER_SERVICE_ERROR" -> {
        // The event name itself is used as the log tag.
        Log.e(
          event,
          "${extras?.getString("KEY_MEDIA_BROWSER_ERROR_REASON")}" +
                  ": ${extras?.getString("KEY_MEDIA_BROWSER_ERROR_MESSAGE")}"
        )
      }
    }
  }

  override fun onExtrasChanged(extras: Bundle) {
    // A missing DISABLE_AUDIO key reads as false, so the switch is checked.
    actionCallback.audioSwitch?.isChecked = extras.getBoolean("DISABLE_AUDIO").not()
  }
}
