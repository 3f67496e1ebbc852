package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * The HLS source of the player SDK (privobex MediaPlaybackCallback builds its HLS streams with it): an
 * ExoPlayer HlsMediaSource whose playlists and segments load through the SDK's data source factory.
 */
public final class ModifyHlsMediaSource {
    private ModifyHlsMediaSource() {
    }

    /** Builds HLS sources over one data source factory. */
    public static final class Factory {
        private final HlsMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new HlsMediaSource.Factory(dataSourceFactory);
        }

        /** The DRM session manager of the sources made next; null for the default one. */
        public Factory setDrmSessionManager(@Nullable DrmSessionManager drmSessionManager) {
            factory.setDrmSessionManager(drmSessionManager);
            return this;
        }

        /** The HLS source of the playlist at {@code uri}. */
        public HlsMediaSource a(Uri uri) {
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
