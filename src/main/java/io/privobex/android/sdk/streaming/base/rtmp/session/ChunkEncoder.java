package io.privobex.android.sdk.streaming.base.rtmp.session;

import io.privobex.android.sdk.streaming.base.rtmp.RtmpBytes;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;

import java.util.HashMap;
import java.util.Map;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;

/**
 * Splits RTMP messages into chunks (RTMP spec 5.3): the first chunk carries a type 0, 1 or 2
 * header, compressed against the last message on the same chunk stream, and the rest of the
 * payload follows in type 3 chunks of at most the chunk size.
 */
public final class ChunkEncoder {

    /** The chunk size every RTMP peer starts with. */
    public static final int DEFAULT_CHUNK_SIZE = 128;

    private final Map<Integer, MessageHeader> lastHeaders = new HashMap<>();
    private int chunkSize = DEFAULT_CHUNK_SIZE;

    /** Takes effect for the messages written after it (send a Set Chunk Size message first). */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /** Writes the message's chunks; sets the header's size to the payload's length. */
    public void write(EncodableMediaMessage message, BufferedSink out) throws IOException {
        Buffer payload = new Buffer();
        message.writeDataTo(payload);
        MessageHeader header = message.getHeader();
        header.size = (int) payload.size();

        MessageHeader last = lastHeaders.get(header.chunkStreamId);
        int fmt;
        long timeField;
        if (last == null || last.streamId != header.streamId || header.timestamp < last.timestamp) {
            fmt = 0;
            timeField = header.timestamp & 0xffffffffL;
        } else {
            fmt = (last.type != header.type || last.size != header.size) ? 1 : 2;
            timeField = (header.timestamp - last.timestamp) & 0xffffffffL;
        }
        boolean extended = timeField >= 0xffffff;

        Buffer chunk = new Buffer();
        writeBasicHeader(chunk, fmt, header.chunkStreamId);
        chunk.write(RtmpBytes.int24ToBytes(extended ? 0xffffff : (int) timeField));
        if (fmt <= 1) {
            chunk.write(RtmpBytes.int24ToBytes(header.size)).writeByte(header.type);
        }
        if (fmt == 0) {
            chunk.writeIntLe(header.streamId);
        }
        if (extended) {
            chunk.writeInt((int) timeField);
        }
        while (true) {
            long part = Math.min(chunkSize, payload.size());
            chunk.write(payload, part);
            if (payload.exhausted()) break;
            writeBasicHeader(chunk, 3, header.chunkStreamId);
            // A type 3 chunk repeats the extended timestamp of its message.
            if (extended) chunk.writeInt((int) timeField);
        }
        out.write(chunk, chunk.size());
        out.flush();
        lastHeaders.put(header.chunkStreamId, header.copy());
    }

    /** One, two or three bytes, by the size of the chunk stream id. */
    static void writeBasicHeader(Buffer out, int fmt, int chunkStreamId) {
        if (chunkStreamId < 64) {
            out.writeByte((fmt << 6) | chunkStreamId);
        } else if (chunkStreamId < 320) {
            out.writeByte(fmt << 6).writeByte(chunkStreamId - 64);
        } else {
            out.writeByte((fmt << 6) | 1).writeByte((chunkStreamId - 64) & 0xff)
                    .writeByte((chunkStreamId - 64) >> 8);
        }
    }
}
