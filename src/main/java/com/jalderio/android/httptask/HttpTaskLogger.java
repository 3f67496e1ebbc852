package com.jalderio.android.httptask;

import android.util.Log;

/**
 * Package-wide debug switch of the http task classes; messages go to {@link Log} only when enabled.
 */
public class HttpTaskLogger {

    private static final String TAG = "HttpTask";

    static boolean debugEnabled = false;

    public static void enableDebugLog(boolean enableDebugLog) {
        debugEnabled = enableDebugLog;
    }

    static void d(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }
}
