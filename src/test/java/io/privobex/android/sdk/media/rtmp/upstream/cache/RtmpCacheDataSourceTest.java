/*
 * Plays a stream through the data source that CacheDataSourceFactory2 creates, against a
 * one-connection RTMP server run on a daemon thread over loopback. The server answers the
 * handshake, connect and createStream, and sends one video message holding FRAME once play
 * arrives. The test reads exactly the bytes of an FLV file header plus one tag and compares them
 * field by field.
 */
package io.privobex.android.sdk.media.rtmp.upstream.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import io.privobex.android.sdk.streaming.base.rtmp.message.media.BufferedMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;
import io.privobex.android.sdk.streaming.base.rtmp.session.ChunkDecoder;
import io.privobex.android.sdk.streaming.base.rtmp.session.ChunkEncoder;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.Command;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.VideoMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * RTMP playback's data source plays a stream from an RTMP server on 127.0.0.1 and hands the
 * player FLV: the file header, then the server's video message as a tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtmpCacheDataSourceTest {

    /**
     * Body of the single video message the server sends; it must come back unchanged after the tag
     * header.
     */
    private static final byte[] FRAME = {0x17, 0x01, 0, 0, 0, 5, 6, 7, 8};

    @Test(timeout = 20_000)
    public void playedStreamArrivesAsFlv() throws Exception {
        // Port 0 lets the system pick a free port, and the rtmp URL is built from it; a backlog of
        // 1 is enough for the one client.
        ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread server = new Thread(() -> {
            // The try-with-resources closes the listening socket along with its one accepted
            // connection.
            try (ServerSocket closing = serverSocket; Socket socket = serverSocket.accept()) {
                serve(socket);
            } catch (IOException ignored) {
                // The data source closed the connection.
            }
        });
        // Marked daemon so that a server thread blocked in its read loop cannot keep the test JVM
        // running.
        server.setDaemon(true);
        server.start();

        DataSource source = new CacheDataSourceFactory2().createDataSource();
        source.open(new DataSpec(Uri.parse("rtmp://127.0.0.1:" + serverSocket.getLocalPort() + "/live/key")));
        // 37 bytes: 13 for the file header and zero previous-tag size, 11 for the tag header, the
        // 9 bytes of FRAME, and the 4-byte trailer.
        byte[] flv = new byte[13 + 11 + FRAME.length + 4];
        int read = 0;
        while (read < flv.length) {
            // read may return fewer bytes than asked, so the loop keeps asking. A negative count
            // ends the input early, and the length check below then fails.
            int count = source.read(flv, read, flv.length - read);
            if (count < 0) break;
            read += count;
        }
        source.close();

        assertEquals(flv.length, read);
        // The first 13 bytes are the FLV signature and version, the flags, a header length of 9,
        // then a zero previous-tag size.
        assertArrayEquals(new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0}, Arrays.copyOf(flv, 13));
        // Tag header: video, 24-bit size, 24-bit timestamp 40, then the body and its trailer.
        assertArrayEquals(new byte[]{9, 0, 0, (byte) FRAME.length, 0, 0, 40, 0, 0, 0, 0},
                Arrays.copyOfRange(flv, 13, 24));
        // The body follows the 11-byte tag header unchanged; the 4-byte trailer after it is read
        // but not compared.
        assertArrayEquals(FRAME, Arrays.copyOfRange(flv, 24, 24 + FRAME.length));
    }

    /** Handshake, replies to connect and createStream, and one video message after play. */
    private static void serve(Socket socket) throws IOException {
        BufferedSource in = Okio.buffer(Okio.source(socket));
        BufferedSink out = Okio.buffer(Okio.sink(socket));
        // Skips the client's one-byte version and keeps its 1536-byte C1. The reply is version 3,
        // a zero-filled S1 and C1 echoed back as S2, after which the client's C2 is skipped
        // unread.
        in.skip(1);
        byte[] c1 = in.readByteArray(1536);
        out.writeByte(3).write(new byte[1536]).write(c1).flush();
        in.skip(1536);
        ChunkDecoder decoder = new ChunkDecoder();
        ChunkEncoder encoder = new ChunkEncoder();
        // The loop ends only when a read fails because the data source closed the connection, and
        // the thread catches that IOException.
        while (true) {
            BufferedMediaMessage message = decoder.read(in);
            // A set-chunk-size from the client changes how later chunks are split, so the decoder
            // must take the new size before reading on.
            if (message.getHeader().type == MessageHeader.TYPE_SET_CHUNK_SIZE) {
                decoder.setChunkSize(message.getData().readInt());
                continue;
            }
            // Messages other than AMF0 commands are read and dropped.
            if (message.getHeader().type != MessageHeader.TYPE_COMMAND_AMF0) continue;
            Command command = Command.decode(message.getHeader(), message.getData());
            if ("connect".equals(command.getName()) || "createStream".equals(command.getName())) {
                // Both commands get a _result with the same transaction id and the number 1.0. For
                // createStream, that number is the stream id that play and the video use.
                Command result = new Command("_result", command.getTransactionId());
                result.addArgument(null);
                result.addArgument(1.0);
                encoder.write(result, out);
            } else if ("play".equals(command.getName())) {
                // Play is answered with the video message on stream 1 at timestamp 40, and the
                // test finds that timestamp in the tag header.
                VideoMessage video = new VideoMessage();
                video.setData(FRAME);
                video.header().timestamp = 40;
                video.header().streamId = 1;
                encoder.write(video, out);
            }
        }
    }
}
