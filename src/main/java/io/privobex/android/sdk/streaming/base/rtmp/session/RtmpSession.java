package io.privobex.android.sdk.streaming.base.rtmp.session;

import io.privobex.android.sdk.streaming.base.rtmp.RtmpClient;
import io.privobex.android.sdk.streaming.base.rtmp.flv.TagWriter;
import io.privobex.android.sdk.streaming.base.rtmp.handler.ResultHandler;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.BufferedMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.EncodableMediaMessage;
import io.privobex.android.sdk.streaming.base.rtmp.message.media.MessageHeader;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.Command;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * One RTMP connection and its stream: the socket with its handshake, the chunk encoder and
 * decoder, the connect, createStream, publish and play exchanges, and the counters that
 * {@link io.privobex.android.sdk.streaming.base.rtmp.DefaultRtmpClient} reads. Calls block the
 * calling thread while they wait for the server's reply.
 */
public class RtmpSession {

    private static final int DEFAULT_PORT = 1935;
    private static final int HANDSHAKE_SIZE = 1536;
    private static final int TIMEOUT_MS = 10_000;
    /** The chunk stream of protocol control messages (RTMP spec 5.4). */
    private static final int CHUNK_STREAM_CONTROL = 2;
    /** The chunk stream of the commands of a message stream (publish, play, closeStream). */
    private static final int CHUNK_STREAM_STREAM = 5;
    /** The chunk size this client sends with once connected. */
    private static final int OUT_CHUNK_SIZE = 4096;

    /** A number the server sent about itself (its id, its process id). */
    public static final class ServerValue {
        public final double id;

        ServerValue(double id) {
            this.id = id;
        }
    }

    /** Makes the createStream command, which asks the server for a message stream. */
    public final class ChunkStreamFactory {
        public Command create(int chunkStreamId) {
            Command createStream = new Command("createStream", ++transactionId);
            createStream.header().chunkStreamId = chunkStreamId;
            createStream.setResultHandler(new ResultHandler());
            createStream.addArgument(null);
            return createStream;
        }
    }

    public final RtmpClient.EventHandler handler;
    public final ChunkStreamFactory chunkStreamFactory = new ChunkStreamFactory();
    public final AtomicInteger videoFrameCacheNumber = new AtomicInteger();

    public volatile boolean connected;
    public volatile boolean publishAccepted;
    public int streamId;
    public int transactionId;
    public String publishError;
    public String publishType;
    public String appName = "";
    /** The stream name: the argument of releaseStream and FCPublish, and the name published or played. */
    public Object commandObject;
    public URI serverAddress;
    public ServerValue serverInfo;
    public ServerValue serverProcess;
    public int width, height;
    public long audioBytes, videoBytes, audioStartTime, videoStartTime;
    public int audioCount, videoCount;

    private final long reconnectDelayMs;
    private final ChunkEncoder encoder = new ChunkEncoder();
    private final ChunkDecoder decoder = new ChunkDecoder();
    /** Commands still waiting for their _result or _error, by transaction id. */
    private final Map<Integer, Command> pending = new HashMap<>();
    private Socket socket;
    private BufferedSink out;
    private BufferedSource in;
    private long bytesRead, bytesAcknowledged;
    private int windowAckSize = Integer.MAX_VALUE;
    private TagWriter playWriter;

    public RtmpSession(RtmpClient.EventHandler handler) {
        this(handler, 0);
    }

    /** reconnectDelayMs: after a failed connection, the wait before the one retry (0: no retry). */
    public RtmpSession(RtmpClient.EventHandler handler, long reconnectDelayMs) {
        this.handler = handler;
        this.reconnectDelayMs = reconnectDelayMs;
    }

    /**
     * Connects to rtmp://host[:port]/app[/stream]: handshake, then the connect command.
     *
     * @return whether the server accepted the connect command
     */
    public boolean connect(String url) throws IOException {
        serverAddress = URI.create(url);
        String path = serverAddress.getPath() == null ? "" : serverAddress.getPath().replaceFirst("^/", "");
        int slash = path.indexOf('/');
        appName = slash < 0 ? path : path.substring(0, slash);
        commandObject = slash < 0 ? "" : path.substring(slash + 1);
        handler.onRtmpConnecting("connecting " + url);

        try {
            open();
        } catch (IOException e) {
            if (reconnectDelayMs <= 0) throw e;
            try {
                Thread.sleep(reconnectDelayMs);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                throw e;
            }
            open();
        }

        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("app", appName);
        properties.put("type", "nonprivate");
        properties.put("flashVer", "FMLE/3.0 (compatible; FMSc/1.0)");
        int port = serverAddress.getPort();
        properties.put("tcUrl", serverAddress.getScheme() + "://" + serverAddress.getHost()
                + (port == -1 ? "" : ":" + port) + "/" + appName);
        Command connect = new Command("connect", ++transactionId);
        connect.setResultHandler(new ResultHandler());
        connect.addArgument(properties);
        send(connect);
        return connected;
    }

    private void open() throws IOException {
        socket = new Socket();
        try {
            int port = serverAddress.getPort();
            socket.connect(new InetSocketAddress(serverAddress.getHost(), port == -1 ? DEFAULT_PORT : port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            out = Okio.buffer(Okio.sink(socket));
            in = Okio.buffer(new ForwardingSource(Okio.source(socket)) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read > 0) bytesRead += read;
                    return read;
                }
            });
            handshake();
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // The first exception is the one to report.
            }
            throw e;
        }
    }

    /** The simple handshake (RTMP spec 5.2): C0 and C1, read S0, S1 and S2, answer S1 with C2. */
    private void handshake() throws IOException {
        byte[] random = new byte[HANDSHAKE_SIZE - 8];
        new Random().nextBytes(random);
        out.writeByte(3).writeInt((int) (System.currentTimeMillis() / 1000)).writeInt(0).write(random).flush();
        int version = in.readByte();
        if (version != 3) throw new IOException("Unsupported RTMP version " + version);
        byte[] s1 = in.readByteArray(HANDSHAKE_SIZE);
        in.skip(HANDSHAKE_SIZE);
        out.write(s1).flush();
    }

    /**
     * Sends a message. A connect or createStream command waits for its reply (and createStream
     * then publishes when a publish type is set); other commands' replies reach their handler
     * later. A failure of the connection is told to the handler and closes the session.
     */
    public void send(EncodableMediaMessage message) {
        try {
            write(message);
            if (!(message instanceof Command)) return;
            Command command = (Command) message;
            if (command.getTransactionId() != 0 && command.getResultHandler() != null) {
                pending.put(command.getTransactionId(), command);
            }
            if ("connect".equals(command.getName())) {
                Command reply = awaitReply(command);
                connected = command.getResultHandler().isSuccess();
                if (connected) {
                    readServerValues(reply);
                    write(new ControlMessage(MessageHeader.TYPE_SET_CHUNK_SIZE, new Buffer().writeInt(OUT_CHUNK_SIZE)));
                    encoder.setChunkSize(OUT_CHUNK_SIZE);
                }
            } else if ("createStream".equals(command.getName())) {
                awaitReply(command);
                List<Object> arguments = command.getResultHandler().getReply().getArguments();
                if (!command.getResultHandler().isSuccess() || arguments.size() < 2) {
                    publishError = "createStream refused";
                    return;
                }
                streamId = (int) ((Number) arguments.get(1)).doubleValue();
                if (publishType != null && playWriter == null) {
                    startPublish();
                }
            }
        } catch (IOException | RuntimeException e) {
            if (socket == null || socket.isClosed()) return;
            handler.onRtmpException(e instanceof IOException ? (IOException) e : new IOException(e));
            close();
        }
    }

    private void startPublish() throws IOException {
        Command publish = new Command("publish", 0);
        publish.header().chunkStreamId = CHUNK_STREAM_STREAM;
        publish.header().streamId = streamId;
        publish.addArgument(null);
        publish.addArgument(commandObject);
        publish.addArgument(publishType);
        write(publish);
        Map<?, ?> status = awaitStatus("NetStream.Publish.");
        publishAccepted = "NetStream.Publish.Start".equals(status.get("code"));
        if (!publishAccepted) {
            Object description = status.get("description");
            publishError = String.valueOf(description != null ? description : status.get("code"));
        }
    }

    /**
     * Plays the stream named in the URL: createStream, then play, then every audio, video and data
     * message goes to the writer until the session is closed.
     */
    public void play(TagWriter writer) throws IllegalStateException, IOException {
        if (!connected) {
            throw new IllegalStateException("Not connected to RTMP server");
        }
        playWriter = writer;
        send(chunkStreamFactory.create(Command.CHUNK_STREAM_CONNECTION));
        if (streamId == 0) {
            throw new IOException("No stream to play: " + publishError);
        }
        Command play = new Command("play", 0);
        play.header().chunkStreamId = CHUNK_STREAM_STREAM;
        play.header().streamId = streamId;
        play.addArgument(null);
        play.addArgument(commandObject);
        write(play);
        try {
            // The server sends media as it comes: no read timeout while playing.
            socket.setSoTimeout(0);
            while (connected) {
                BufferedMediaMessage message = readMessage();
                // Only audio, video and data messages are FLV tags; status commands are not.
                int type = message == null ? 0 : message.getHeader().type;
                if (type == MessageHeader.TYPE_AUDIO || type == MessageHeader.TYPE_VIDEO
                        || type == MessageHeader.TYPE_DATA_AMF0) {
                    writer.writeTag(message);
                }
            }
        } catch (IOException e) {
            // Closing the session ends the loop with an exception of the closed socket.
            if (connected) throw e;
        }
    }

    private synchronized void write(EncodableMediaMessage message) throws IOException {
        if (out == null) throw new IOException("Not connected");
        encoder.write(message, out);
    }

    private Command awaitReply(Command command) throws IOException {
        while (command.getResultHandler().getReply() == null) {
            readMessage();
        }
        return command.getResultHandler().getReply();
    }

    private Map<?, ?> awaitStatus(String codePrefix) throws IOException {
        while (true) {
            BufferedMediaMessage message = readMessage();
            if (message != null && message.getHeader().type == MessageHeader.TYPE_COMMAND_AMF0) {
                Command command = Command.decode(message.getHeader(), message.getData());
                List<Object> arguments = command.getArguments();
                if ("onStatus".equals(command.getName()) && arguments.size() > 1 && arguments.get(1) instanceof Map) {
                    Map<?, ?> info = (Map<?, ?>) arguments.get(1);
                    if (String.valueOf(info.get("code")).startsWith(codePrefix)) return info;
                }
            }
        }
    }

    /**
     * Reads the next message. Protocol control messages and replies to pending commands are
     * handled here (null is returned for them); other messages are returned.
     */
    private BufferedMediaMessage readMessage() throws IOException {
        BufferedMediaMessage message = decoder.read(in);
        acknowledge();
        MessageHeader header = message.getHeader();
        Buffer data = message.getData();
        switch (header.type) {
            case MessageHeader.TYPE_SET_CHUNK_SIZE:
                decoder.setChunkSize(data.readInt() & 0x7fffffff);
                return null;
            case MessageHeader.TYPE_WINDOW_ACK_SIZE:
                windowAckSize = data.readInt();
                return null;
            case MessageHeader.TYPE_USER_CONTROL:
                // A ping request (event 6) is answered with a ping response (event 7) of its time.
                if (data.readShort() == 6) {
                    write(new ControlMessage(MessageHeader.TYPE_USER_CONTROL,
                            new Buffer().writeShort(7).writeInt(data.readInt())));
                }
                return null;
            case MessageHeader.TYPE_ACKNOWLEDGEMENT:
            case MessageHeader.TYPE_SET_PEER_BANDWIDTH:
                return null;
            case MessageHeader.TYPE_COMMAND_AMF0: {
                Command command = Command.decode(header, data.copy());
                Command sent = pending.get(command.getTransactionId());
                if (sent != null && ("_result".equals(command.getName()) || "_error".equals(command.getName()))) {
                    pending.remove(command.getTransactionId());
                    sent.getResultHandler().onReply(command);
                    return null;
                }
                return message;
            }
            default:
                return message;
        }
    }

    /** Tells the server how much has been read once a window's worth has arrived (RTMP spec 5.4.3). */
    private void acknowledge() throws IOException {
        if (bytesRead - bytesAcknowledged >= windowAckSize) {
            bytesAcknowledged = bytesRead;
            write(new ControlMessage(MessageHeader.TYPE_ACKNOWLEDGEMENT, new Buffer().writeInt((int) bytesRead)));
        }
    }

    private void readServerValues(Command reply) {
        List<Object> arguments = reply.getArguments();
        if (arguments.size() < 2 || !(arguments.get(1) instanceof Map)) return;
        Object data = ((Map<?, ?>) arguments.get(1)).get("data");
        if (!(data instanceof Map)) return;
        Object id = ((Map<?, ?>) data).get("srs_id");
        Object pid = ((Map<?, ?>) data).get("srs_pid");
        if (id instanceof Number) serverInfo = new ServerValue(((Number) id).doubleValue());
        if (pid instanceof Number) serverProcess = new ServerValue(((Number) pid).doubleValue());
    }

    /** Closes the connection; the handler hears of it when the session was connected. */
    public void close() {
        boolean wasConnected = connected;
        connected = false;
        publishAccepted = false;
        streamId = 0;
        pending.clear();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Closing is all that is left to do with this socket.
            }
        }
        if (playWriter != null) {
            playWriter.close();
        }
        if (wasConnected) {
            handler.onRtmpDisconnected("disconnected");
        }
    }

    /** A protocol control or user control message: a few bytes on chunk stream 2, stream 0. */
    private static final class ControlMessage extends EncodableMediaMessage {
        private final Buffer payload;

        ControlMessage(int type, Buffer payload) {
            super(new MessageHeader(type, CHUNK_STREAM_CONTROL));
            this.payload = payload;
        }

        @Override
        public void writeDataTo(Buffer out) {
            out.write(payload.copy(), payload.size());
        }
    }
}
