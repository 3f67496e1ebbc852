package io.privobex.android.sdk.streaming.internal;

/**
 * How a live event's video is projected: flat, or 360-degree equirectangular (lower-case JSON values).
 */
public enum Projection {
    flat,
    equirectangular
}
