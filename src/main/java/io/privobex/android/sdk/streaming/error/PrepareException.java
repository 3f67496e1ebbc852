package io.privobex.android.sdk.streaming.error;

/**
 * Serves only as a namespace, so the nested classes are implicitly public and static. Camera,
 * microphone and screen capture failures are unchecked, so callers are not forced to catch them.
 */
public interface PrepareException {

    /**
     * Exception occurs if there are some internal error.
     */
    class InternalException extends Exception {
        public InternalException() {
        }

        public InternalException(String error) {
            super(error);
        }
    }

    /**
     * Exception occurs when request is rejected
     */
    class RequestRejectedException extends Exception {
        public RequestRejectedException(Throwable e) {
            super(e);
        }
    }

    /**
     * Exception occurs when could not initialize camera.
     */
    class CameraInitFailException extends RuntimeException {
        public CameraInitFailException() {
        }

        public CameraInitFailException(String error) {
            super(error);
        }

        public CameraInitFailException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Exception occurs when could not initialize the microphone.
     */
    class MicrophoneInitFailException extends RuntimeException {
    }

    /**
     * Exception occurs when could not initialize screen capture.
     */
    class ScreenCaptureInitFailException extends RuntimeException {
        public ScreenCaptureInitFailException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Exception occurs when the resolution is not supported.
     */
    class ResolutionNotSupport extends Exception {
    }
}
