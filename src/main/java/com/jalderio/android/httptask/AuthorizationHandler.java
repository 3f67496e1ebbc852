package com.jalderio.android.httptask;

import com.jalderio.android.httptask.auth.HttpAuthorization;

import okhttp3.Request;

/**
 * Asks an authorization for its credentials and writes them onto a request as the Authorization
 * header ("Bearer token"), replacing any header already there.
 */
public final class AuthorizationHandler {

    private static final String HEADER_AUTHORIZATION = "Authorization";

    private AuthorizationHandler() {
    }

    public static void addCredentials(HttpAuthorization authorization, Request.Builder builder) {
        Credentials credentials = new Credentials();
        authorization.onHeaderAuth(credentials);
        String bearer = credentials.getBearer();
        // No token means no header: a blank "Bearer " would only be rejected by the server.
        if (bearer == null || bearer.isEmpty()) {
            builder.removeHeader(HEADER_AUTHORIZATION);
            HttpTaskLogger.d("no bearer token, Authorization header left out");
            return;
        }
        builder.header(HEADER_AUTHORIZATION, "Bearer " + bearer);
    }
}
