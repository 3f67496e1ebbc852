package io.privobex.android.sdk.streaming.base.rtmp.flv;

import io.privobex.android.sdk.streaming.base.rtmp.message.media.BufferedMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;

import java.io.IOException;

/**
 * Base for writers of media tags. close() notifies threads waiting on this instance's monitor, so
 * overrides should call super.close().
 */
public abstract class TagWriter {

    /**
     * Wakes up threads waiting on this writer.
     */
    public void close() {
        // notifyAll must hold this monitor or it throws IllegalMonitorStateException.
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Writes a tag to the stream.
     *
     * @param aTag tag to write
     *
     * @throws IOException if an I/O error occurs
     */
    public abstract void writeTag(BufferedMediaMessage aTag) throws IOException;

    /**
     * Writes a tag to the stream.
     *
     * @param aTag tag to write
     *
     * @throws IOException if an I/O error occurs
     */
    public abstract void writeTag(EncodableMediaMessage aTag) throws IOException;
}
