package com.jalderio.android.httptask;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient that the SDK modules share; callers derive a builder from it, add what
 * they need and install the result with {@link #initOkHttpClient(OkHttpClient.Builder)}.
 */
public final class jaldeRioHttpUtils {

    // Starts as a plain client, so getOkHttpClient().newBuilder() works before anyone installs one.
    private static volatile OkHttpClient okHttpClient = new OkHttpClient();

    private jaldeRioHttpUtils() {
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static void initOkHttpClient(OkHttpClient.Builder builder) {
        okHttpClient = builder.build();
    }

    /**
     * Adds a disk cache of at most maxSize bytes in directory to the builder.
     */
    public static OkHttpClient.Builder initCache(OkHttpClient.Builder builder, File directory, long maxSize) {
        return builder.cache(new Cache(directory, maxSize));
    }

    /**
     * Bytes free for this app in the folder, or 0 when there is no such folder (for example no
     * external storage).
     */
    public static long getAvailableSpace(File directory) {
        if (directory == null) {
            return 0L;
        }
        return directory.getUsableSpace();
    }
}
