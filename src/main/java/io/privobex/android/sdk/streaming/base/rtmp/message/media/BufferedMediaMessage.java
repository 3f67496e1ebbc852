package io.privobex.android.sdk.streaming.base.rtmp.message.media;

import okio.Buffer;

/**
 * An RTMP message as received: its header and the reassembled payload of all its chunks.
 */
public final class BufferedMediaMessage {

    private final MessageHeader header;
    private final Buffer data;

    public BufferedMediaMessage(MessageHeader header, Buffer data) {
        this.header = header;
        this.data = data;
    }

    public MessageHeader getHeader() {
        return header;
    }

    /** The payload; reading it consumes it. */
    public Buffer getData() {
        return data;
    }
}
