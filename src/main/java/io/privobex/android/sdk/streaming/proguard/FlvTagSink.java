package io.privobex.android.sdk.streaming.proguard;

/**
 * Receives the tags of a {@link FlvMuxer}; fmt is the chunk stream the tag goes out on (6 video, 8 audio).
 */
public interface FlvTagSink {
    void send(FlvTag tag, int fmt);
}
