// Shim for ExoPlayerFactory, which ExoPlayer 2.10/2.11 had and the only served ExoPlayer (2.14.2) dropped;
// written from its callers (privobex MediaPlaybackCallback, community ForumPlayVideo): each factory method
// hands on to the served SimpleExoPlayer.Builder.
package com.google.android.exoplayer2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Builds SimpleExoPlayers the way the 2.10 API did. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    /**
     * Since 2.12 a DRM session manager belongs to the media sources, not to the player: here it goes to
     * the player's own media source factory, which serves the media items set on the player; a media
     * source built by the caller takes its DRM session manager from the factory that built it.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
                                                    TrackSelector trackSelector, LoadControl loadControl,
                                                    @Nullable DrmSessionManager drmSessionManager) {
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl);
        if (drmSessionManager != null) {
            builder.setMediaSourceFactory(new DefaultMediaSourceFactory(context).setDrmSessionManager(drmSessionManager));
        }
        return builder.build();
    }
}
