package io.privobex.android.sdk.streaming.proguard;

/**
 * StreamEngine listener.
 */
public interface StreamEngineListener {
    /**
     * Report error.
     * @param e the exception
     */
    public default void onError(Exception e) {
        onConnectionLost(e);
    }

    /**
     * Report error.
     * @param e the exception
     * @param data extra notes about the error
     */
    public default void onError(Exception e, String data) {
        onConnectResult(e, data);
    }

    /**
     * Callback on status change.
     * @param status the current status of StreamEngine.
     */
    public default void onStatus(int status) {
        onDisconnected(status);
    }

    /**
     * The outcome of a connect: a null exception with an empty data is success; otherwise data is
     * null or the server's status code as text.
     */
    void onConnectResult(Exception exception, String data);

    /** The connection was closed; code tells why. */
    void onDisconnected(int code);

    /** The connection broke while streaming. */
    void onConnectionLost(Exception exception);

    /**
     * Error notifier.
     */
    public class ErrorNotifier implements Runnable {
        /**
         * As a Runnable it can be handed to any handler or executor; run calls only the
         * one-argument onError.
         */
        Exception error;
        StreamEngineListener listener;

        /**
         * Constructor
         * @param listener the listener to report the error to, may be null
         * @param e the error to report
         */
        public ErrorNotifier(StreamEngineListener listener, Exception e) {
            this.listener = listener;
            error = e;
        }

        @Override
        public void run() {
            // With a null listener the error is dropped silently.
            if (listener != null)
                listener.onError(error);
        }
    }
}
