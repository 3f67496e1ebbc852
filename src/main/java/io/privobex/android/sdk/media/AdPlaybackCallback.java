/*
 * Media session callback for ad playback that handles only requests carrying an "AD_TAG" extra
 * itself. Other requests are forwarded to the callback stored under "ACTION_PLAY_CONTENT" in the
 * service's video playback map. That callback is first installed on the session, so later
 * transport controls reach it directly, and then the same request is replayed on it. Seek, skip,
 * rewind and fast-forward do nothing while this callback is installed, and video size changes are
 * reported under ad-specific extras keys.
 */
package io.privobex.android.sdk.media;

import android.net.Uri;
import android.os.Bundle;

import androidx.collection.SimpleArrayMap;

import java.io.Serializable;

/**
 * Playback callback for ads. Requests for content are handed over to the content
 * playback callback.
 */
final class AdPlaybackCallback extends MediaPlaybackCallback {

    AdPlaybackCallback(PrivobexMediaService service) {
        super(service);

        // Marks the inherited state builder with a fixed active queue item id of -2 from
        // construction on.
        playbackStateBuilder.setActiveQueueItemId(-2L);
    }

    @Override
    public void onFastForward() {
    }

    @Override
    public void onPlayWithOptions(Bundle extras) {
        // Only a play request whose extras hold an ad tag starts anything. The tag string is
        // parsed as the URI and the same extras are passed on, so onPlayFromUri takes the ad
        // branch; without the tag the call does nothing.
        if (extras != null && extras.containsKey("AD_TAG")) {
            Uri uri = Uri.parse(extras.getString("AD_TAG"));
            onPlayFromUri(uri, extras);
        }
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        MediaPlaybackCallback playbackCallback = service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        // The session callback is swapped before delegating, so the content callback receives
        // every later command, not just this one.
        service.mMediaSession.setCallback(playbackCallback);
        playbackCallback.onPlayFromMediaId(mediaId, extras);
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        // A URI without an ad tag is treated as content and handed over with null extras, so none
        // of the caller's extras reach the content callback.
        if (extras == null || !extras.containsKey("AD_TAG")) {
            MediaPlaybackCallback playbackCallback = service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
            service.mMediaSession.setCallback(playbackCallback);
            playbackCallback.onPlayFromUri(uri, null);
            return;
        }
        super.onPlayFromUri(uri, extras);
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        MediaPlaybackCallback playbackCallback = service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        service.mMediaSession.setCallback(playbackCallback);
        playbackCallback.onPrepareFromMediaId(mediaId, extras);
    }

    @Override
    public void onRewind() {
    }

    /**
     * Seeking, like rewind, fast-forward and skipping, is ignored while this callback is
     * installed.
     */
    @Override
    public void onSeekTo(long position) {
    }

    @Override
    public void onSkipToNext() {
    }

    @Override
    public void onSkipToPrevious() {
    }

    @Override
    public void onSkipToQueueItem(long id) {
        MediaPlaybackCallback playbackCallback = service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        service.mMediaSession.setCallback(playbackCallback);
        playbackCallback.onSkipToQueueItem(id);
    }

    @Override
    public void onStop() {
        // Stopping is also delegated, which leaves the content callback installed once an ad is
        // stopped.
        MediaPlaybackCallback playbackCallback = service.mVideoPlaybackMap.get("ACTION_PLAY_CONTENT");
        service.mMediaSession.setCallback(playbackCallback);
        playbackCallback.onStop();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Height and width are boxed to Integer, which is Serializable, and sent through the
        // inherited sendExtras; rotation and pixel ratio are not reported.
        SimpleArrayMap<String, Serializable> extras = new SimpleArrayMap<String, Serializable>();
        extras.put("KEY_AD_VIDEO_HEIGHT", height);
        extras.put("KEY_AD_VIDEO_WIDTH", width);
        sendExtras(extras);
    }
}
