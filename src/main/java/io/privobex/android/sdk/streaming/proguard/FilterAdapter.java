package io.privobex.android.sdk.streaming.proguard;

import io.privobex.android.sdk.streaming.BaseImageFilter;

/**
 * Hands an app's image filter to the stream engine, which draws each camera frame through it.
 */
public class FilterAdapter {

    private final BaseImageFilter filter;

    public FilterAdapter(BaseImageFilter filter) {
        this.filter = filter;
    }

    public BaseImageFilter getFilter() {
        return filter;
    }
}
