package io.privobex.android.sdk.media.rtmp.upstream.cache;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import io.privobex.android.sdk.streaming.base.rtmp.DefaultRtmpClient;
import io.privobex.android.sdk.streaming.base.rtmp.RtmpClient;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Pipe;

/**
 * Plays an rtmp:// URI with the streaming SDK's RTMP client on a thread of its own, which writes
 * the stream as FLV into a bounded in-memory cache (a pipe); the player reads the FLV out of it.
 * Errors of the client reach the reader as {@link CacheDataSourceException}.
 */
final class RtmpCacheDataSource extends BaseDataSource {

    /** How much FLV may wait for the player before the client's writes block. */
    private static final long CACHE_SIZE = 4 * 1024 * 1024;

    /**
     * Only exceptions are acted on: each is kept in failure so read can report it once the pipe
     * runs dry.
     */
    private final RtmpClient.EventHandler events = new RtmpClient.EventHandler() {
        @Override public void onRtmpConnecting(String msg) { }
        @Override public void onRtmpConnected(String msg) { }
        @Override public void onRtmpVideoStreaming(String msg) { }
        @Override public void onRtmpAudioStreaming(String msg) { }
        @Override public void onRtmpStopped(String msg) { }
        @Override public void onRtmpDisconnected(String msg) { }
        @Override public void onRtmpVideoBitrate(double bitrate) { }
        @Override public void onRtmpAudioBitrate(double bitrate) { }
        @Override public void onRtmpOutputFps(double fps) { }

        @Override public void onRtmpException(Exception e) {
            failure = e;
        }
    };

    private volatile Exception failure;
    private DefaultRtmpClient client;
    private BufferedSource cache;
    private Thread player;
    private Uri uri;
    private boolean opened;

    RtmpCacheDataSource() {
        // Lets transfer listeners count these bytes as network traffic.
        super(/* isNetwork= */ true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        uri = dataSpec.uri;
        // Clears any error left by an earlier open so it cannot fail this one.
        failure = null;
        client = new DefaultRtmpClient(events);
        try {
            if (!client.connect(uri.toString())) {
                throw new IOException("RTMP server refused " + uri);
            }
        } catch (IOException e) {
            // Releases the refused client before reporting. opened stays false, so a later close
            // does not call transferEnded.
            client.shutdown();
            throw new CacheDataSourceException(e);
        }
        Pipe pipe = new Pipe(CACHE_SIZE);
        cache = Okio.buffer(pipe.source());
        // A local copy, so the thread keeps its client even after close sets the field to null.
        final DefaultRtmpClient playing = client;
        player = new Thread(() -> {
            try {
                playing.play(pipe.sink());
            } catch (IOException | RuntimeException e) {
                failure = e;
            } finally {
                try {
                    // Closing the sink is what lets read see end of stream, whether play returned
                    // or threw.
                    pipe.sink().close();
                } catch (IOException ignored) {
                    // The reader sees the end of the stream either way.
                }
            }
        }, "rtmp-cache");
        player.start();
        opened = true;
        transferStarted(dataSpec);
        return C.LENGTH_UNSET;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // A zero-length read must return 0 without blocking on the pipe.
        if (readLength == 0) return 0;
        int read;
        try {
            read = cache.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new CacheDataSourceException(e);
        }
        // -1 means the playing thread closed the sink. A recorded failure turns that end into an
        // error; without one the stream simply ended.
        if (read == -1) {
            Exception error = failure;
            if (error != null) {
                throw new CacheDataSourceException(error);
            }
            return C.RESULT_END_OF_INPUT;
        }
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        if (client != null) {
            client.shutdown();
            client = null;
        }
        if (cache != null) {
            // Closing the reader side makes further writes into the pipe fail, which frees a
            // playing thread blocked on a full cache.
            cache.close();
            cache = null;
        }
        // Pairs transferEnded with the transferStarted of a successful open, and keeps a second
        // close from ending the transfer twice.
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}
