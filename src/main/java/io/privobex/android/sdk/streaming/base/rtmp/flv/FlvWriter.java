package io.privobex.android.sdk.streaming.base.rtmp.flv;

import android.util.Log;

import io.privobex.android.sdk.streaming.base.rtmp.RtmpBytes;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.BufferedMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Source;

/**
 * Creates a TagWriter that writes to a sink.
 */
public final class FlvWriter extends TagWriter {

    // "FLV" signature of the file header
    private static final byte[] FLV_SIGNATURE = new byte[]{(byte) 0x46, (byte) 0x4C, (byte) 0x56};

    protected Sink sink;

    public FlvWriter() {
    }

    /**
     * Builds the FLV writer and writes the FLV header to the supplied sink.
     *
     * @param sink sink to write to
     */
    public FlvWriter(Sink sink) throws IOException {
        this.sink = sink;
        // The header is 9 bytes, followed by a PreviousTagSize0 of 0, so the first tag starts at
        // byte 13.
        Buffer header = new Buffer()
                .write(FLV_SIGNATURE)
                .writeByte(1) // version
                .writeByte(5) // flags: audio and video
                .writeInt(9) // header size
                .writeInt(0); // PreviousTagSize0
        this.sink.write(header, header.size());
    }

    /**
     * Wakes up waiting threads and closes the sink.
     */
    @Override
    public final void close() {
        // Waiting threads are woken before the sink is closed, and a failure to close is only
        // logged.
        super.close();

        try {
            sink.close();
        } catch (Exception e) {
            Log.e("FlvWriter", "Caught exception while attempting to close output stream. " + e);
        }
    }

    /**
     * Writes one FLV tag: an 11-byte header (type, 24-bit payload size, lower 24 bits of the
     * timestamp, its upper 8 bits as the extended timestamp, then a three-byte zero stream id),
     * the payload, and a PreviousTagSize of 11 + payload. A 100-byte payload writes 115 bytes
     * with a trailer of 111.
     */
    private void writeFlvTag(int type, Buffer data, int timestamp) throws IOException {
        int datasize = (int) data.size();

        Buffer any = new Buffer();
        // The payload is read out of the given buffer as it is copied, so the caller's buffer is
        // left drained.
        any.writeByte(type)
                .write(RtmpBytes.int24ToBytes(datasize))
                .write(RtmpBytes.int24ToBytes(timestamp & 0xFFFFFF))
                .writeByte(timestamp >>> 24)
                .writeByte(0)
                .writeShort(0)
                .write((Source) data, (long) datasize)
                .writeInt(11 + datasize);

        sink.write(any, any.size());
    }

    /**
     * Adds tag to the sink
     *
     * @param tag tag to write
     */
    @Override
    public final void writeTag(BufferedMediaMessage tag) throws IOException {
        MessageHeader tagHeader = tag.getHeader();

        writeFlvTag(tagHeader.type, tag.getData(), tagHeader.timestamp);
    }

    @Override
    public final void writeTag(EncodableMediaMessage tag) throws IOException {
        MessageHeader tagHeader = tag.getHeader();

        Buffer data = new Buffer();
        tag.writeDataTo(data);

        writeFlvTag(tagHeader.type, data, tagHeader.timestamp);
    }
}
