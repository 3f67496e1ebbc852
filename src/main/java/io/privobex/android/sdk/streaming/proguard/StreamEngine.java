package io.privobex.android.sdk.streaming.proguard;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import io.privobex.android.sdk.streaming.base.rtmp.DefaultRtmpClient;
import io.privobex.android.sdk.streaming.base.rtmp.RtmpClient;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the capture and encoding engine (camera, microphone and screen are devices): it
 * keeps the pipeline's settings, the preview surface, the audio source and the filter, and makes
 * no frames. What follows the encoders is real: the tags of its {@link FlvMuxer} go out through
 * an RTMP client that publishes to the stream URL, and the connection's outcomes, rates and loss
 * reach the {@link StreamEngineListener}.
 */
public class StreamEngine {

    private final ExecutorService connection = Executors.newSingleThreadExecutor();
    /** Where encoded samples would be muxed; its tags are published by {@link #sendTag}. */
    final FlvMuxer muxer = new FlvMuxer(this::sendTag);

    private PipelineBuilder pipeline = PipelineBuilder.create();
    private StreamEngineListener listener;
    private String streamUrl;
    private DefaultRtmpClient client;
    private volatile boolean connected;
    private volatile double videoBitrate, audioBitrate, frameRate;
    private AudioSource audioSource;
    private FilterAdapter filter;
    private SurfaceTexture preview;
    private int previewWidth, previewHeight;
    private int cameraId;
    private boolean flashOn;

    public void configure(PipelineBuilder pipeline) {
        this.pipeline = pipeline;
        cameraId = pipeline.camera;
    }

    public void setListener(StreamEngineListener listener) {
        this.listener = listener;
    }

    public void setStreamUrl(String url) {
        streamUrl = url;
    }

    /** Connects and publishes on the engine's own thread; the outcome goes to onConnectResult. */
    public void connect() {
        final String url = streamUrl;
        connection.execute(() -> {
            client = new DefaultRtmpClient(events);
            try {
                if (!client.connect(url)) {
                    client.shutdown();
                    listener.onConnectResult(new IOException("RTMP connect refused: " + url), null);
                } else if (!client.publish("live")) {
                    listener.onConnectResult(new IOException("RTMP publish refused: " + client.getPublishError()), null);
                } else {
                    // A null exception with an empty id is the manager's success.
                    listener.onConnectResult(null, "");
                }
            } catch (IOException | IllegalStateException e) {
                client.shutdown();
                listener.onConnectResult(e, null);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** Bytes per second that went out over the last measured window. */
    public int getByteRate() {
        return (int) ((videoBitrate + audioBitrate) / 8);
    }

    public float getFrameRate() {
        return (float) frameRate;
    }

    private void sendTag(FlvTag tag, int fmt) {
        DefaultRtmpClient current = client;
        if (current == null || !connected) return;
        if (tag.type == 9) {
            current.publishVideoData(tag.data, tag.timestamp);
        } else {
            current.publishAudioData(tag.data, tag.timestamp);
        }
    }

    public void setAudioSource(AudioSource audioSource) {
        this.audioSource = audioSource;
    }

    public void setImageFilter(FilterAdapter filter) {
        this.filter = filter;
    }

    public void setPreviewSurface(SurfaceTexture surface, int width, int height) {
        preview = surface;
        resizePreview(width, height);
    }

    public void resizePreview(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Lets go of the preview; the surface itself belongs to its view unless release is true. */
    public void detachPreview(boolean release) {
        if (release && preview != null) {
            preview.release();
        }
        preview = null;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Moves to the next of the device's cameras; false when it has one or none. */
    public boolean switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) return false;
        cameraId = (cameraId + 1) % count;
        flashOn = false;
        return true;
    }

    /** No torch is driven by this stand-in, so the flash never changes. */
    public boolean toggleFlash() {
        return false;
    }

    public void release() {
        connection.execute(() -> {
            if (client != null) client.shutdown();
        });
        connection.shutdown();
        detachPreview(false);
    }

    private final RtmpClient.EventHandler events = new RtmpClient.EventHandler() {
        @Override public void onRtmpConnecting(String msg) { }

        @Override public void onRtmpConnected(String msg) {
            connected = true;
        }

        @Override public void onRtmpVideoStreaming(String msg) { }

        @Override public void onRtmpAudioStreaming(String msg) { }

        @Override public void onRtmpStopped(String msg) { }

        @Override public void onRtmpDisconnected(String msg) {
            boolean was = connected;
            connected = false;
            if (was && listener != null) listener.onDisconnected(0);
        }

        @Override public void onRtmpVideoBitrate(double bitrate) {
            videoBitrate = bitrate;
        }

        @Override public void onRtmpAudioBitrate(double bitrate) {
            audioBitrate = bitrate;
        }

        @Override public void onRtmpOutputFps(double fps) {
            frameRate = fps;
        }

        @Override public void onRtmpException(Exception e) {
            if (connected && listener != null) listener.onConnectionLost(e);
        }
    };
}
