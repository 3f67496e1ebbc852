package io.privobex.android.sdk.streaming;

/**
 * Statistics report of the stream.
 */
public class StreamStatsReport {
    private int bitrate;

    private float fps;

    /**
     * Leaves bitrate at 0 and fps at 0.0. Neither class has setters, so every report is a fixed
     * snapshot.
     */
    public StreamStatsReport() {
    }

    public StreamStatsReport(int bitrate, float fps) {
        this.bitrate = bitrate;
        this.fps = fps;
    }

    /**
     * Get the streaming bitrate.
     *
     * @return an int value of bitrate.
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * Get the streaming fps.
     *
     * @return an float of fps.
     */
    public float getFps() {
        return fps;
    }
}
