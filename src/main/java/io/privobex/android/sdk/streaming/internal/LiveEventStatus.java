package io.privobex.android.sdk.streaming.internal;

/**
 * The status of a live event as the streaming API reads and writes it (lower-case JSON values).
 */
public enum LiveEventStatus {
    live,
    ended
}
