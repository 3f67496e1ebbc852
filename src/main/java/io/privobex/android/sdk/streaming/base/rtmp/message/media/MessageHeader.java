package io.privobex.android.sdk.streaming.base.rtmp.message.media;

/**
 * The header of one RTMP message (RTMP spec 6.1.1): message type id, payload size, timestamp and
 * message stream id, plus the chunk stream that carries it.
 */
public final class MessageHeader {

    /** Set Chunk Size (protocol control). */
    public static final int TYPE_SET_CHUNK_SIZE = 1;
    /** Acknowledgement (protocol control). */
    public static final int TYPE_ACKNOWLEDGEMENT = 3;
    /** User Control Message (ping and stream events). */
    public static final int TYPE_USER_CONTROL = 4;
    /** Window Acknowledgement Size (protocol control). */
    public static final int TYPE_WINDOW_ACK_SIZE = 5;
    /** Set Peer Bandwidth (protocol control). */
    public static final int TYPE_SET_PEER_BANDWIDTH = 6;
    public static final int TYPE_AUDIO = 8;
    public static final int TYPE_VIDEO = 9;
    /** AMF0 data message (onMetaData). */
    public static final int TYPE_DATA_AMF0 = 18;
    /** AMF0 command message. */
    public static final int TYPE_COMMAND_AMF0 = 20;

    /** Message type id; also the FLV tag type for audio (8), video (9) and data (18). */
    public int type;
    /** Payload length in bytes. */
    public int size;
    /** Milliseconds, up to 32 bits (extended timestamp above 0xFFFFFF). */
    public int timestamp;
    /** Message stream id: 0 for the connection, else the id that createStream returned. */
    public int streamId;
    /** Chunk stream id (2 to 65599) that the message is sent on. */
    public int chunkStreamId;

    public MessageHeader() {
    }

    public MessageHeader(int type, int chunkStreamId) {
        this.type = type;
        this.chunkStreamId = chunkStreamId;
    }

    /** A copy, so that a chunk stream can keep the last header it saw. */
    public MessageHeader copy() {
        MessageHeader copy = new MessageHeader(type, chunkStreamId);
        copy.size = size;
        copy.timestamp = timestamp;
        copy.streamId = streamId;
        return copy;
    }

    @Override
    public String toString() {
        return "MessageHeader{type=" + type + ", size=" + size + ", timestamp=" + timestamp
                + ", streamId=" + streamId + ", chunkStreamId=" + chunkStreamId + '}';
    }
}
