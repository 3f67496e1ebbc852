package io.privobex.android.sdk.media.rtmp.upstream.cache;

import java.io.IOException;

/**
 * A failure of the RTMP cache data source; its cause is the underlying error, which the player
 * reports in its place.
 */
public class CacheDataSourceException extends IOException {

    public CacheDataSourceException(Throwable cause) {
        super(cause);
    }
}
