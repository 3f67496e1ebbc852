/*
 * Checks the SDK's RTMP chunk codec both offline and over a socket. The first test writes a
 * command, two video messages and an audio message through one ChunkEncoder into a buffer, checks
 * the header forms and sizes on the wire, and reads them back in order through one ChunkDecoder.
 * The other two tests run DefaultRtmpClient against FakeServer. That server handshakes, replies to
 * connect, createStream and publish, and passes what it receives to the test through a blocking
 * queue, so the test sees both an accepted publish with media and a refused one.
 */
package io.privobex.android.sdk.streaming.base.rtmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.privobex.android.sdk.streaming.base.rtmp.message.media.BufferedMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;
import io.privobex.android.sdk.streaming.base.rtmp.session.ChunkDecoder;
import io.privobex.android.sdk.streaming.base.rtmp.session.ChunkEncoder;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.AudioMessage;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.Command;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.VideoMessage;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * RTMP messages through the SDK's chunk encoder and decoder, and a publish of the SDK's client to
 * a small RTMP server on 127.0.0.1 that speaks through the same codec.
 */
public class RtmpMessageTest {

    /**
     * Fills count bytes with i*31+seed, keeping the low 8 bits; for seed 1 the first bytes are 1,
     * 32 and 63. Each seed gives a different payload, so a body swapped between messages would not
     * match.
     */
    private static byte[] bytes(int count, int seed) {
        byte[] data = new byte[count];
        for (int i = 0; i < count; i++) data[i] = (byte) (i * 31 + seed);
        return data;
    }

    @Test
    public void messagesRoundTripThroughChunksWithCompressedAndExtendedHeaders() throws IOException {
        Command connect = new Command("connect", 1);
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("app", "live");
        // Written as 0.0 rather than 0 because AMF0 numbers decode as doubles, and the map is
        // compared with equals after the round trip.
        properties.put("objectEncoding", 0.0);
        connect.addArgument(properties);
        connect.addArgument(null);

        // 300 bytes at the default chunk size of 128 go out as three chunks.
        VideoMessage first = new VideoMessage();
        first.setData(bytes(300, 1));
        first.header().timestamp = 40;
        first.header().streamId = 1;
        // Same type, size and stream: only a timestamp delta is sent for it.
        VideoMessage second = new VideoMessage();
        second.setData(bytes(300, 2));
        second.header().timestamp = 80;
        second.header().streamId = 1;
        // Past 24 bits the timestamp goes into the extended field.
        AudioMessage audio = new AudioMessage();
        audio.setData(bytes(130, 3));
        audio.header().timestamp = 0x1234567;
        audio.header().streamId = 1;

        Buffer wire = new Buffer();
        ChunkEncoder encoder = new ChunkEncoder();
        encoder.write(connect, wire);
        // The buffer size is taken after each write, so each message's share of the wire can be
        // measured on its own.
        long afterCommand = wire.size();
        encoder.write(first, wire);
        long afterFirst = wire.size();
        encoder.write(second, wire);
        long afterSecond = wire.size();
        encoder.write(audio, wire);

        // Type 0 header on chunk stream 3; 12-byte header plus 2 one-byte continuation headers
        // for the first video; 4-byte header for the second.
        assertEquals(0x03, wire.getByte(0) & 0xff);
        assertEquals(12 + 300 + 2, afterFirst - afterCommand);
        assertEquals(4 + 300 + 2, afterSecond - afterFirst);
        // The byte after the first video is the second video's basic header. 0x80 sets the two
        // format bits to 2, the timestamp-delta form, and the low six bits name chunk stream 6.
        assertEquals(0x80 | 6, wire.getByte(afterFirst) & 0xff);

        ChunkDecoder decoder = new ChunkDecoder();
        // The decoder returns one message per read, in the order written, with the chunks of each
        // message reassembled.
        BufferedMediaMessage command = decoder.read(wire);
        assertEquals(MessageHeader.TYPE_COMMAND_AMF0, command.getHeader().type);
        Command decoded = Command.decode(command.getHeader(), command.getData());
        assertEquals("connect", decoded.getName());
        assertEquals(1, decoded.getTransactionId());
        // The properties come back as an equal map, and the second argument comes back as null.
        assertEquals(properties, decoded.getArguments().get(0));
        assertEquals(null, decoded.getArguments().get(1));

        BufferedMediaMessage video1 = decoder.read(wire);
        assertEquals(MessageHeader.TYPE_VIDEO, video1.getHeader().type);
        assertEquals(300, video1.getHeader().size);
        assertEquals(40, video1.getHeader().timestamp);
        assertEquals(1, video1.getHeader().streamId);
        assertArrayEquals(bytes(300, 1), video1.getData().readByteArray());

        BufferedMediaMessage video2 = decoder.read(wire);
        // Only a delta was sent for the second video, so its timestamp of 80 is rebuilt from the
        // first video's 40 plus that delta of 40, and its stream id is carried over.
        assertEquals(80, video2.getHeader().timestamp);
        assertEquals(1, video2.getHeader().streamId);
        assertArrayEquals(bytes(300, 2), video2.getData().readByteArray());

        BufferedMediaMessage audioMessage = decoder.read(wire);
        assertEquals(MessageHeader.TYPE_AUDIO, audioMessage.getHeader().type);
        // 0x1234567 is wider than 24 bits, so this value is only right if the extended timestamp
        // field was both written and read.
        assertEquals(0x1234567, audioMessage.getHeader().timestamp);
        assertArrayEquals(bytes(130, 3), audioMessage.getData().readByteArray());
        // Nothing is left over, so the decoder consumed exactly the bytes the encoder produced for
        // all four messages.
        assertTrue(wire.exhausted());
    }

    @Test(timeout = 20_000)
    public void clientPublishesAFrameToTheServer() throws Exception {
        FakeServer server = new FakeServer(true);
        DefaultRtmpClient client = new DefaultRtmpClient(new Events());

        assertTrue(client.connect("rtmp://127.0.0.1:" + server.port + "/live/key"));
        // 7 and 42 are the srs_id and srs_pid that the server puts in the data of its connect
        // reply.
        assertEquals(7, client.getServerId());
        assertEquals(42, client.getServerPid());
        assertTrue(client.publish("live"));

        // The server queues the publish command as it received it. Argument 1 is the stream key
        // taken from the URL path, and argument 2 is the name passed to publish.
        Command publish = (Command) server.received.poll(10, TimeUnit.SECONDS);
        assertEquals("publish", publish.getName());
        assertEquals("key", publish.getArguments().get(1));
        assertEquals("live", publish.getArguments().get(2));

        byte[] frame = bytes(500, 9);
        // 500 bytes exceed the default chunk size of 128, so the server's decoder has to
        // reassemble several chunks.
        client.publishVideoData(frame, 33);
        BufferedMediaMessage video = (BufferedMediaMessage) server.received.poll(10, TimeUnit.SECONDS);
        assertEquals(MessageHeader.TYPE_VIDEO, video.getHeader().type);
        assertEquals(33, video.getHeader().timestamp);
        // Stream id 1 is the value the server returned from createStream.
        assertEquals(1, video.getHeader().streamId);
        assertArrayEquals(frame, video.getData().readByteArray());
        client.shutdown();
    }

    @Test(timeout = 20_000)
    public void refusedPublishClosesTheSessionWithTheServersReason() throws Exception {
        // This server answers publish with an error status whose description carries the refusal
        // reason.
        FakeServer server = new FakeServer(false);
        DefaultRtmpClient client = new DefaultRtmpClient(new Events());

        assertTrue(client.connect("rtmp://127.0.0.1:" + server.port + "/live/key"));
        assertFalse(client.publish("live"));
        // getPublishError returns the description from that error status.
        assertEquals("Stream key is in use", client.getPublishError());
        try {
            // After the refusal the session is closed, so sending audio must throw
            // IllegalStateException with this message. If nothing is thrown, the AssertionError
            // below fails the test.
            client.publishAudioData(new byte[]{1}, 0);
        } catch (IllegalStateException expected) {
            assertEquals("Not connected to RTMP server", expected.getMessage());
            return;
        }
        throw new AssertionError("audio was accepted after a refused publish");
    }

    /** Records nothing: the tests read the client's state. */
    private static final class Events implements RtmpClient.EventHandler {
        @Override public void onRtmpConnecting(String msg) { }
        @Override public void onRtmpConnected(String msg) { }
        @Override public void onRtmpVideoStreaming(String msg) { }
        @Override public void onRtmpAudioStreaming(String msg) { }
        @Override public void onRtmpStopped(String msg) { }
        @Override public void onRtmpDisconnected(String msg) { }
        @Override public void onRtmpVideoBitrate(double bitrate) { }
        @Override public void onRtmpAudioBitrate(double bitrate) { }
        @Override public void onRtmpOutputFps(double fps) { }
        @Override public void onRtmpException(Exception e) { }
    }

    /**
     * One connection of an RTMP server: handshake, then replies to connect and createStream and a
     * status for publish; the publish command and media messages go to {@link #received}.
     */
    private static final class FakeServer {
        /**
         * Filled by the server thread and drained by the test with a timed poll; it holds at most
         * 16 entries.
         */
        final BlockingQueue<Object> received = new ArrayBlockingQueue<>(16);
        final int port;

        FakeServer(boolean acceptPublish) throws IOException {
            ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            // The port is read before the thread starts, so the test can connect as soon as the
            // constructor returns.
            port = serverSocket.getLocalPort();
            Thread thread = new Thread(() -> {
                try (ServerSocket closing = serverSocket; Socket socket = serverSocket.accept()) {
                    serve(socket, acceptPublish);
                } catch (IOException ignored) {
                    // The client closed the connection.
                }
            });
            // Marked daemon so that the server thread, blocked in its read loop, cannot keep the
            // JVM running.
            thread.setDaemon(true);
            thread.start();
        }

        private void serve(Socket socket, boolean acceptPublish) throws IOException {
            BufferedSource in = Okio.buffer(Okio.source(socket));
            BufferedSink out = Okio.buffer(Okio.sink(socket));
            // Same handshake as in the playback server: skip the version byte, answer with version
            // 3, a zeroed S1 and C1 echoed as S2, then skip C2.
            in.skip(1);
            byte[] c1 = in.readByteArray(1536);
            out.writeByte(3).write(new byte[1536]).write(c1).flush();
            in.skip(1536);

            ChunkDecoder decoder = new ChunkDecoder();
            ChunkEncoder encoder = new ChunkEncoder();
            while (true) {
                BufferedMediaMessage message = decoder.read(in);
                MessageHeader header = message.getHeader();
                if (header.type == MessageHeader.TYPE_SET_CHUNK_SIZE) {
                    // The new chunk size is applied before the next read, since the client splits
                    // its later messages by it.
                    decoder.setChunkSize(message.getData().readInt());
                } else if (header.type == MessageHeader.TYPE_COMMAND_AMF0) {
                    Command command = Command.decode(header, message.getData());
                    if ("connect".equals(command.getName())) {
                        Map<String, Object> data = new LinkedHashMap<>();
                        // The numbers are stored as doubles, the form AMF0 carries them in; the
                        // client reads them back as its server id and pid.
                        data.put("srs_id", 7.0);
                        data.put("srs_pid", 42.0);
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("code", "NetConnection.Connect.Success");
                        info.put("data", data);
                        encoder.write(reply(command, null, info), out);
                    } else if ("createStream".equals(command.getName())) {
                        // 1.0 is the stream id the client then publishes on and sends media with.
                        encoder.write(reply(command, null, 1.0), out);
                    } else if ("publish".equals(command.getName())) {
                        // The publish command is queued before the status is sent, so the test can
                        // read it whether or not the publish is accepted.
                        received.add(command);
                        Map<String, Object> status = new LinkedHashMap<>();
                        status.put("level", acceptPublish ? "status" : "error");
                        status.put("code", acceptPublish ? "NetStream.Publish.Start" : "NetStream.Publish.BadName");
                        status.put("description", acceptPublish ? "Publishing" : "Stream key is in use");
                        Command onStatus = new Command("onStatus", 0);
                        // The status goes out on chunk stream 5 and message stream 1, the stream
                        // created above, with transaction id 0.
                        onStatus.header().chunkStreamId = 5;
                        onStatus.header().streamId = 1;
                        onStatus.addArgument(null);
                        onStatus.addArgument(status);
                        encoder.write(onStatus, out);
                    }
                    // releaseStream and FCPublish get no reply, as from many servers.
                } else {
                    // Every other message type, such as video or audio, is queued whole for the
                    // test to read.
                    received.add(message);
                }
            }
        }

        /**
         * Builds a _result carrying the request's transaction id, so the client can match it to
         * its call, together with the two given arguments.
         */
        private static Command reply(Command command, Object first, Object second) {
            Command result = new Command("_result", command.getTransactionId());
            result.addArgument(first);
            result.addArgument(second);
            return result;
        }
    }
}
