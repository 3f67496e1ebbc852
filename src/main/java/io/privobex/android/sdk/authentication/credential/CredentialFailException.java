/*
 * Groups SDK-local exception types, each extending the matching nested class of the base package's
 * CredentialFailException, so a catch written against the base types also catches these.
 */
package io.privobex.android.sdk.authentication.credential;

public interface CredentialFailException {

    class WrongInformationException extends io.privobex.android.sdk.base.credential.CredentialFailException.WrongInformationException  {

    }

    class NetworkException extends io.privobex.android.sdk.base.credential.CredentialFailException.NetworkException {


        public NetworkException(Throwable throwable) {
            super(throwable);
        }
    }

    class ServerException extends io.privobex.android.sdk.base.credential.CredentialFailException.ServerException {

        public ServerException(int code) {
            super(code);
        }
    }

}
