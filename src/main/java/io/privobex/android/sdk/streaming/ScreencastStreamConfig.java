/*
 * Immutable screencast encoding settings built through the nested Builder, which starts from 426
 * by 240 at 160 dpi.
 */
package io.privobex.android.sdk.streaming;

import android.media.projection.MediaProjection;

/**
 * ScreencastStreamConfig contains configuration of how the video of screencast is encoded.
 * Use builder class {@link Builder} to build it.
 *
 * <pre>
 * // Sample of setting encoding video resolution 426:240
 * ScreencastStreamConfig screencastStreamConfig = new ScreencastStreamConfig.Builder()
 *     .mediaProjection(mediaProjection)
 *     .videoResolution(426, 240)
 *     .build();
 * </pre>
 */
public class ScreencastStreamConfig {

    private MediaProjection mediaProjection;
    private int outputWidth;
    private int outputHeight;
    private int densityDpi;

    /**
     * Builder to build {@link ScreencastStreamConfig}.
     */
    @SuppressWarnings("unused, WeakerAccess")
    public static class Builder {

        private MediaProjection mediaProjection;
        /**
         * Builder defaults used when videoResolution or densityDpi are never called.
         */
        private int outputWidth = 426;
        private int outputHeight = 240;
        private int densityDpi = 160;

        public Builder mediaProjection(MediaProjection mediaProjection) {
            this.mediaProjection = mediaProjection;
            return this;
        }

        public Builder videoResolution(int width, int height) {
            this.outputWidth = width;
            this.outputHeight = height;
            return this;
        }

        public Builder densityDpi(int densityDpi) {
            this.densityDpi = densityDpi;
            return this;
        }

        public ScreencastStreamConfig build() {
            return new ScreencastStreamConfig(mediaProjection, outputWidth, outputHeight, densityDpi);
        }
    }

    private ScreencastStreamConfig(MediaProjection mediaProjection, int width, int height, int densityDpi) {
        this.mediaProjection = mediaProjection;

        // Width and height are taken only as a pair and only when both are positive; otherwise
        // both stay 0, so videoResolution(0, 480) yields 0 by 0.
        if (width > 0 && height > 0) {
            outputWidth = width;
            outputHeight = height;
        }
        // A density of 0 or less likewise leaves the field at 0.
        if (densityDpi > 0) {
            this.densityDpi = densityDpi;
        }

    }

    public int getDensityDpi() {
        return densityDpi;
    }

    /**
     * Null unless the builder was given a projection.
     */
    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }
}
