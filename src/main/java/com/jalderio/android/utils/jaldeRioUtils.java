package com.jalderio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Small helpers shared by the SDK modules: log tags and finding a view's activity.
 */
public final class jaldeRioUtils {

    private static final String LOG_TAG_PREFIX = "jaldeRio.";
    // Android rejects longer tags before API 26.
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private jaldeRioUtils() {
    }

    /**
     * The module's prefix plus the name, cut to the length Android accepts.
     */
    public static String getLogTag(String name) {
        String tag = LOG_TAG_PREFIX + name;
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    /**
     * The activity that hosts the view, looking through context wrappers; null when there is none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
