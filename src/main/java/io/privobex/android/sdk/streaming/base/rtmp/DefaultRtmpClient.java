/*
 * Wraps one RtmpSession and drives the publishing side of RTMP through it, with every check and
 * counter kept in session fields. The expected order is connect, then publish (which sends
 * releaseStream and FCPublish, then a chunk stream, and reads publishAccepted), then repeated
 * audio and video frame calls, then closeStream or shutdown. The frame methods and closeStream
 * refuse to run unless the session is connected, holds a nonzero stream id and has publishAccepted
 * set. The session's handler receives the state events along with rolling bitrate and fps figures,
 * which are computed every 48 frames.
 */
package io.privobex.android.sdk.streaming.base.rtmp;

import io.privobex.android.sdk.streaming.base.rtmp.handler.ResultHandler;
import io.privobex.android.sdk.streaming.base.rtmp.session.RtmpSession;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.AudioMessage;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.Command;
import io.privobex.android.sdk.streaming.base.rtmp.session.message.VideoMessage;
import io.privobex.android.sdk.streaming.base.rtmp.flv.FlvWriter;
import io.privobex.android.sdk.streaming.base.rtmp.flv.TagWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Sink;

/**
 * The default implementation of {@link RtmpClient}.
 */
public class DefaultRtmpClient implements RtmpClient {

    private RtmpSession session;

    public DefaultRtmpClient(EventHandler handler) {

        session = new RtmpSession(handler);
    }

    public DefaultRtmpClient(EventHandler handler, long reconnectDelayMs) {

        session = new RtmpSession(handler, reconnectDelayMs);
    }

    /**
     * Each precondition throws IllegalStateException before anything is sent. The closeStream
     * command uses transaction id 0 on chunk stream 5 and targets the current stream id, and
     * onRtmpStopped fires right after sending, without waiting for the result handler.
     */
    public void closeStream() throws IllegalStateException {

        if (!session.connected) {
            throw new IllegalStateException("Not connected to RTMP server");
        }

        if (session.streamId == 0) {
            throw new IllegalStateException("No current stream object exists");
        }

        if (!session.publishAccepted) {
            throw new IllegalStateException("Not get _result(Netstream.Publish.Start)");
        }

        Command closeStream =
                new Command("closeStream", 0);
        closeStream.header().chunkStreamId = 5;
        closeStream.header().streamId = session.streamId;
        closeStream.setResultHandler(new ResultHandler());
        session.send(closeStream);

        session.handler.onRtmpStopped("stopped");
    }

    public boolean connect(String serverIpAddr) throws IOException {

        return session.connect(serverIpAddr);
    }

    public final EventHandler getEventHandler() {

        return session.handler;
    }

    public String getPublishError() {

        return session.publishError;
    }

    /**
     * Gives 0 when the session has no server info yet.
     */
    public final int getServerId() {

        return (session.serverInfo == null)
                ? 0
                : (int) session.serverInfo.id;
    }

    /**
     * Gives null until the session has a server address.
     */
    public final String getServerIpAddr() {

        return (session.serverAddress == null)
                ? null
                : session.serverAddress.getHost();
    }

    public final int getServerPid() {

        return (session.serverProcess == null)
                ? 0
                : (int) session.serverProcess.id;
    }

    /**
     * Returns the session's own live counter, not a snapshot, and publishVideoData decrements it
     * once per frame sent.
     */
    public AtomicInteger getVideoFrameCacheNumber() {

        return session.videoFrameCacheNumber;
    }

    public void play(TagWriter writer) throws IllegalStateException, IOException {

        session.play(writer);
    }

    public void play(Sink os) throws IllegalStateException, IOException {

        session.play(new FlvWriter(os));
    }

    /**
     * Throws on a null type, when not connected, or when a stream id is already set. The type is
     * stored before any command is sent.
     */
    public boolean publish(String type) throws IllegalStateException, IOException {

        if (type == null) {
            throw new IllegalStateException("No publish type specified");
        }

        if (!session.connected) {
            throw new IllegalStateException("Not connected to RTMP server");
        }

        if (session.streamId != 0) {
            throw new IllegalStateException("Current stream object has existed");
        }

        session.publishType = type;


        // The pre-increment gives each command a fresh transaction id, so releaseStream and
        // FCPublish never share one.
        Command releaseStream =
                new Command("releaseStream", ++session.transactionId);
        releaseStream.header().chunkStreamId = 5;
        releaseStream.setResultHandler(new ResultHandler());
        releaseStream.addArgument(session.commandObject);
        session.send(releaseStream);


        Command fcPublish =
                new Command("FCPublish", ++session.transactionId);
        fcPublish.header().chunkStreamId = 5;
        fcPublish.setResultHandler(new ResultHandler());
        fcPublish.addArgument(session.commandObject);
        session.send(fcPublish);


        // Sends the chunk stream that the factory builds for id 3, after the two commands.
        session.send(session.chunkStreamFactory.create(3));

        // publishAccepted is read only after all three sends. On false the session is closed and
        // false is returned, and on true the handler gets "connected" followed by the app name.
        if (session.publishAccepted) {
            session.handler.onRtmpConnected("connected" + session.appName);
        } else {
            session.close();
        }

        return session.publishAccepted;
    }

    /**
     * Null, empty or negative-timestamp data is rejected before the connection checks.
     */
    public void publishAudioData(byte[] data, int timestamp) throws IllegalStateException {

        if (data == null || data.length == 0 || timestamp < 0) {
            throw new IllegalStateException("Invalid Audio Data");
        }

        if (!session.connected) {
            throw new IllegalStateException("Not connected to RTMP server");
        }

        if (session.streamId == 0) {
            throw new IllegalStateException("No current stream object exists");
        }

        if (!session.publishAccepted) {
            throw new IllegalStateException("Not get _result(Netstream.Publish.Start)");
        }

        AudioMessage frameCore =
                new AudioMessage();
        frameCore.setData(data);
        frameCore.header().timestamp = timestamp;
        frameCore.header().streamId = session.streamId;
        session.send(frameCore);

        // Uses the size the header reports after sending, not data.length.
        int size = frameCore.header().size;
        session.audioBytes += size;

        // The first frame of a window records the start time in ms and sets the count to 1. When
        // the count reaches 48 the rate is bytes*8*1000/elapsed ms, so 48000 bytes over 1000 ms
        // gives 384000 bits per second. Both counters then reset, so the next frame starts a new
        // window.
        if (session.audioCount == 0) {
            session.audioStartTime = System.nanoTime() / 1000000;
            session.audioCount++;
        } else if (++session.audioCount >= 48) {
            long now = System.nanoTime() / 1000000;
            session.handler.onRtmpAudioBitrate((session.audioBytes * 8.0 * 1000.) /
                    (double) (now - session.audioStartTime));

            session.audioCount = 0;
            session.audioBytes = 0;
        }

        session.handler.onRtmpAudioStreaming("audio streaming");
    }

    public void publishVideoData(byte[] data, int timestamp) throws IllegalStateException {

        if (data == null || data.length == 0 || timestamp < 0) {
            throw new IllegalStateException("Invalid Video Data");
        }

        if (!session.connected) {
            throw new IllegalStateException("Not connected to RTMP server");
        }

        if (session.streamId == 0) {
            throw new IllegalStateException("No current stream object exists");
        }

        if (!session.publishAccepted) {
            throw new IllegalStateException("Not get _result(Netstream.Publish.Start)");
        }

        VideoMessage frameCore =
                new VideoMessage();
        frameCore.setData(data);
        frameCore.header().timestamp = timestamp;
        frameCore.header().streamId = session.streamId;
        session.send(frameCore);
        // Decremented once per frame sent, whatever the send did.
        session.videoFrameCacheNumber.decrementAndGet();

        int size = frameCore.header().size;
        session.videoBytes += size;

        // Uses the same 48-frame window as audio. For fps, count*1000/elapsed means 48 frames over
        // 1600 ms gives 30, and bitrate is computed as for audio.
        if (session.videoCount == 0) {
            session.videoStartTime = System.nanoTime() / 1000000;
            session.videoCount++;
        } else if (++session.videoCount >= 48) {
            long now = System.nanoTime() / 1000000;
            session.handler.onRtmpOutputFps((double) session.videoCount * 1000.
                    / (double) (now - session.videoStartTime));
            session.handler.onRtmpVideoBitrate((session.videoBytes * 8.0 * 1000.)
                    / (double) (now - session.videoStartTime));

            session.videoCount = 0;
            session.videoBytes = 0;
        }

        session.handler.onRtmpVideoStreaming("video streaming");
    }

    /**
     * Only stores the values on the session; nothing is sent.
     */
    public void setVideoResolution(int width, int height) {

        session.width = width;
        session.height = height;
    }

    /**
     * Closes the session without the connection or publish checks that closeStream makes, and
     * sends no closeStream command.
     */
    public void shutdown() {

        session.close();
    }
}
