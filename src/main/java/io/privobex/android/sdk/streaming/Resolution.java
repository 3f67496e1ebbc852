/*
 * Fixed video resolutions, each holding its FrameSize; for example, _720p holds 1280 by 720.
 */
package io.privobex.android.sdk.streaming;

import io.privobex.android.sdk.streaming.proguard.FrameSize;

public enum Resolution {
    _360p (new FrameSize(640, 360)),
    _720p (new FrameSize(1280, 720)),
    _1080p (new FrameSize(1920, 1080));

    private FrameSize size;

    Resolution(FrameSize size) {
        this.size = size;
    }

    public FrameSize getSize() {
        return size;
    }
}
