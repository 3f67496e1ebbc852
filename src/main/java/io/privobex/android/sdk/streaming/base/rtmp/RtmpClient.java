package io.privobex.android.sdk.streaming.base.rtmp;

/**
 * Abstraction of the RTMP client.
 */
public interface RtmpClient {

    /**
     * Abstraction for RTMP client callback handler.
     */
    public interface EventHandler {
        /**
         * Callback method for the RTMP connecting state.
         *
         * @param msg a message describing the event.
         */
        void onRtmpConnecting(String msg);

        /**
         * Callback method for the RTMP connected state.
         *
         * @param msg a message describing the event.
         */
        void onRtmpConnected(String msg);

        /**
         * Callback method for the RTMP video streaming.
         *
         * @param msg a message describing the event.
         */
        void onRtmpVideoStreaming(String msg);

        /**
         * Callback method for the RTMP audio streaming.
         *
         * @param msg a message describing the event.
         */
        void onRtmpAudioStreaming(String msg);

        /**
         * Callback method for the RTMP stopped state.
         *
         * @param msg a message describing the event.
         */
        void onRtmpStopped(String msg);

        /**
         * Callback method for the RTMP disconnected state.
         *
         * @param msg a message describing the event.
         */
        void onRtmpDisconnected(String msg);

        /**
         * Callback method for the video bitrate data.
         *
         * @param bitrate an double value of bitrate per second.
         */
        void onRtmpVideoBitrate(double bitrate);

        /**
         * Callback method for the audio bitrate data.
         *
         * @param bitrate an double value of bitrate per second.
         */
        void onRtmpAudioBitrate(double bitrate);

        /**
         * Callback method for the video frames per second.
         *
         * @param fps an double value of video frames per second.
         */
        void onRtmpOutputFps(double fps);

        /**
         * Callback method for exception happened during live streaming.
         *
         * @param e the {@link Exception} with information.
         */
        void onRtmpException(Exception e);
    }
}
