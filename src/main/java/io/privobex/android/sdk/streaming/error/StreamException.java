package io.privobex.android.sdk.streaming.error;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

/**
 * Serves only as a namespace. Some types extend standard ones so that broader catch clauses also
 * match them: NetworkException is an IOException, and UnauthorizedException is a
 * GeneralSecurityException.
 */
public interface StreamException {

    /**
     * Exception occurs when there is no network connection.
     */
    class NetworkException extends IOException {
        public NetworkException(Throwable e) {
            super(e);
        }
    }

    /**
     * Exception occurs if there are some internal error.
     */
    class InternalException extends Exception {
        public InternalException() {
        }

        public InternalException(String error) {
            super(error);
        }

        public InternalException(Throwable e) {
            super(e);
        }
    }

    /**
     * Exception occurs when SDK is used by unauthorized user.
     */
    class UnauthorizedException extends GeneralSecurityException {
    }

    /**
     * Exception occurs when try to join an occupied streaming.
     */
    class StreamOccupiedException extends Exception {
    }

    /**
     * Exception occurs when a server-side error occurs.
     */
    class ServerException extends Exception {
        public ServerException(int statusCode) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale, e.g. "HTTP status
            // code: 503".
            super(String.format(Locale.ENGLISH, "HTTP status code: %d", statusCode));
        }

        public ServerException(String errorMessage) {
            super("Publish error: " + errorMessage);
        }
    }

    /**
     * Exception occurs when the connection between SDK and server is temporarily unavailable.
     */
    class UnavailableException extends Exception {
    }

    /**
     * Exception occurs when try to get expired live event.
     */
    class EventExpiredException extends Exception {
    }

    /**
     * Exception occurs when try to do something with non-exist live event.
     */
    class NotFoundException extends Exception {
    }

    /**
     * Exception occurs when there are too many living events under owner.
     */
    class LiveCountLimitException extends Exception {
        private String mLiveId;

        /**
         * The id is stored as given and may be null.
         */
        public LiveCountLimitException(String id) {
            mLiveId = id;
        }

        public String getLiveId() {
            return mLiveId;
        }
    }

    /**
     * Exception occurs when server rejects request.
     */
    class RequestRejectedException extends Exception {
        public RequestRejectedException(Throwable e) {
            super(e);
        }
    }

    /**
     * Exception occurs when streaming has been interrupted.
     */
    class InterruptedException extends java.lang.InterruptedException {
    }
}
