/*
 * Media session that marks itself active and handles media buttons and transport controls. It
 * starts with empty extras and metadata, and gives its token to the owning browser service when
 * created from one. It remembers the last callback installed. setPlaybackStateForCallback
 * publishes a state only when it comes from that callback, so a callback swapped out of the
 * session cannot overwrite the state of its replacement.
 */
package io.privobex.android.sdk.media;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

class VideoMediaSession extends MediaSessionCompat {

    private MediaSessionCompat.Callback wrappedCallback;

    VideoMediaSession(
        Context context,
        String tag,
        ComponentName componentName,
        PendingIntent intent) {
        super(context, tag, componentName, intent);

        if (context instanceof MediaBrowserServiceCompat) {
            ((MediaBrowserServiceCompat) context).setSessionToken(getSessionToken());
        }
        setExtras(new Bundle());
        setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
            | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        setActive(true);
        setMetadata(new MediaMetadataCompat.Builder().build());
    }

    void setPlaybackStateForCallback(MediaSessionCompat.Callback callback, PlaybackStateCompat state) {
        if (wrappedCallback != callback) {
            // Discard changes from inactive callbacks.
            return;
        }
        super.setPlaybackState(state);
    }

    @Override
    public void setCallback(Callback callback, Handler handler) {
        // Recorded before delegating, so the playback-state filter matches the new callback
        // immediately.
        wrappedCallback = callback;
        super.setCallback(callback, handler);
    }
}
