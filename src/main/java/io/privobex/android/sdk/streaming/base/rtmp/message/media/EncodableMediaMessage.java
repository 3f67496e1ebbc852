package io.privobex.android.sdk.streaming.base.rtmp.message.media;

import java.io.IOException;

import okio.Buffer;

/**
 * An RTMP message built in memory that writes its own payload: the messages the client sends
 * (commands, audio and video frames).
 */
public abstract class EncodableMediaMessage {

    private final MessageHeader header;

    protected EncodableMediaMessage(MessageHeader header) {
        this.header = header;
    }

    public MessageHeader getHeader() {
        return header;
    }

    /** The header to fill in before the message is sent. */
    public MessageHeader header() {
        return header;
    }

    /** Writes the payload (without any header) to the buffer. */
    public abstract void writeDataTo(Buffer out) throws IOException;
}
