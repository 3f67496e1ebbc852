package io.privobex.android.sdk.media.rtmp.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Makes the data sources of RTMP playback: each plays its rtmp:// URI into an in-memory cache
 * that the player reads as an FLV stream.
 */
public final class CacheDataSourceFactory2 implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new RtmpCacheDataSource();
    }
}
