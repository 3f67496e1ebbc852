/*
 * Stitches RTMP chunks read from a source into whole messages, returning one per read call. Each
 * chunk stream id has its own state, which later compressed chunks inherit. The session must call
 * setChunkSize whenever the peer announces a new size, or later chunks are cut at the wrong
 * length. The returned header is a copy, so the per-stream state can keep changing.
 */
package io.privobex.android.sdk.streaming.base.rtmp.session;

import io.privobex.android.sdk.streaming.base.rtmp.RtmpBytes;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.BufferedMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;

import java.util.HashMap;
import java.util.Map;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Reassembles RTMP messages from chunks (RTMP spec 5.3), keeping per chunk stream the last
 * header, the last timestamp delta and the payload of a message still arriving; chunks of
 * different chunk streams may interleave.
 */
public final class ChunkDecoder {

    private static final class ChunkStream {
        final MessageHeader header = new MessageHeader();
        int delta;
        boolean extended;
        Buffer payload;
        /**
         * Bytes of the current message still to arrive; 0 means the next chunk on this stream
         * starts a new message.
         */
        int remaining;
    }

    private final Map<Integer, ChunkStream> streams = new HashMap<>();
    private int chunkSize = ChunkEncoder.DEFAULT_CHUNK_SIZE;

    /** The peer's chunk size, as its Set Chunk Size message says. */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /** Reads chunks until one message is complete, and returns it. */
    public BufferedMediaMessage read(BufferedSource in) throws IOException {
        while (true) {
            int first = in.readByte() & 0xff;
            // The top two bits are the header type (0 to 3); the low six bits are the id, where 0
            // and 1 mark the two- and three-byte forms.
            int fmt = first >> 6;
            int chunkStreamId = first & 0x3f;
            if (chunkStreamId == 0) {
                chunkStreamId = 64 + (in.readByte() & 0xff);
            } else if (chunkStreamId == 1) {
                // The extra bytes come low first: 0x01 then 0x02 gives 64 + 1 + 512 = 577.
                chunkStreamId = 64 + (in.readByte() & 0xff) + ((in.readByte() & 0xff) << 8);
            }
            ChunkStream stream = streams.get(chunkStreamId);
            if (stream == null) {
                // A compressed header has no earlier header to inherit on a new stream.
                if (fmt != 0) throw new IOException("Chunk stream " + chunkStreamId + " starts without a full header");
                stream = new ChunkStream();
                stream.header.chunkStreamId = chunkStreamId;
                streams.put(chunkStreamId, stream);
            }
            MessageHeader header = stream.header;
            // Read before the header fields change, since they set the new remaining count.
            boolean starts = stream.remaining == 0;
            if (fmt < 3) {
                int time = RtmpBytes.readUInt24(in);
                if (fmt <= 1) {
                    header.size = RtmpBytes.readUInt24(in);
                    header.type = in.readByte() & 0xff;
                }
                if (fmt == 0) {
                    header.streamId = in.readIntLe();
                }
                // 0xFFFFFF means the real value follows in four bytes. The flag is kept because
                // type 3 chunks then repeat those four bytes.
                stream.extended = time == 0xffffff;
                if (stream.extended) {
                    time = in.readInt();
                }
                if (fmt == 0) {
                    header.timestamp = time;
                    stream.delta = 0;
                } else {
                    // Types 1 and 2 carry a delta: 1000 plus 40 gives 1040, and 40 is kept for
                    // type 3 chunks.
                    header.timestamp += time;
                    stream.delta = time;
                }
            } else {
                if (stream.extended) in.readInt();
                // A type 3 chunk that starts a message repeats the last delta.
                if (starts) header.timestamp += stream.delta;
            }
            if (starts) {
                stream.payload = new Buffer();
                stream.remaining = header.size;
            }
            // With chunk size 128, a 300-byte message arrives as 128, 128 and 44 bytes.
            int part = Math.min(chunkSize, stream.remaining);
            in.readFully(stream.payload, part);
            stream.remaining -= part;
            if (stream.remaining == 0) {
                Buffer payload = stream.payload;
                stream.payload = null;
                return new BufferedMediaMessage(header.copy(), payload);
            }
        }
    }
}
