/*
 * Groups three deprecated exceptions for credential failures: bad input, a server status code and
 * a wrapped network cause.
 */
package io.privobex.android.sdk.base.credential;

import java.io.IOException;

/**
 * @deprecated
 */
@Deprecated
public interface CredentialFailException {

    /**
     * @deprecated
     */
    @Deprecated
    class WrongInformationException extends IllegalArgumentException {
    }

    /**
     * @deprecated
     */
    @Deprecated
    class ServerException extends Exception {
        /**
         * The message is the code in decimal, so 503 gives "503".
         */
        public ServerException(int code) {
            super(Integer.toString(code));
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    class NetworkException extends IOException {
        public NetworkException(Throwable e) {
            super(e);
        }
    }
}
