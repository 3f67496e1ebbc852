package io.privobex.android.sdk.media;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

/**
 * MediaException indicates what exception it will get when using media library.
 */
public interface MediaException {
    /**
     * Communication to socket server failed with specific throwable.
     *
     * Cause from errors of websocket connection.
     */
    class SocketConnectionException extends Exception {
        /**
         * Used when the socket error gives no Throwable as its first argument.
         */
        SocketConnectionException() {
        }

        SocketConnectionException(Throwable t) {
            super(t);
        }
    }

    /**
     * Following calls exceed rate limits.
     */
    class TooManyRequestException extends Exception {
    }

    /**
     * Following calls are down.
     */
    class UnavailableException extends Exception {
    }

    /**
     * Following calls has production disabled.
     */
    class UnprocessableEntityException extends Exception {
    }

    /**
     * Following calls cannot find specific media status.
     */
    class NotFoundException extends Exception {
    }

    /**
     * Conditions set by provider are not met.
     */
    class PermissionDeniedException extends Exception {
    }

    /**
     * Access denied for app instance.
     */
    class UnauthorizedException extends GeneralSecurityException {
    }

    /**
     * Raw data cannot be encoded or decoded in desired format.
     */
    class DataDeserializationException extends Exception {
        DataDeserializationException(Throwable t) {
            super(t);
        }
    }

    /**
     * Requests are explicitly cancelled by other calls.
     */
    class CancelledException extends Exception {
    }

    /**
     * Live event id is not valid.
     *
     * This may cause from live event id is null or empty string.
     */
    class InvalidLiveIdException extends IllegalArgumentException {
        InvalidLiveIdException(String message) {
            super(message);
        }
    }

    /**
     * Requests are rejected as client doesn't meet request conditions.
     *
     * Errors include: method that breaks API usage flow.
     */
    class RequestRejectedException extends Exception {
        /**
         * Raised when start is called while not idle, so stop has to come first.
         */
        RequestRejectedException(String message) {
            super(message);
        }
    }

    /**
     * Server responded with an error HTTP status code.
     */
    class ServerException extends Exception {
        ServerException(int responseCode) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, for example
            // "HTTP status code: 503".
            super(String.format(Locale.ENGLISH, "HTTP status code: %d", responseCode));
        }
    }

    /**
     * Internal exception for SDK states.
     */
    class InternalException extends Exception {
        InternalException() {
        }

        InternalException(int responseCode) {
            super(String.format(Locale.ENGLISH, "HTTP status code: %d", responseCode));
        }
    }

    /**
     * Network issues from back end service failed with specific throwable.
     *
     * Cause from errors of network connection from API usage.
     */
    class NetworkException extends IOException {
        NetworkException(Throwable t) {
            super(t);
        }
    }

}
