/*
 * Fills the bearer credential with one token string given at construction, and that same token is
 * used for every call.
 */
package com.jalderio.android.httptask.auth;

import com.jalderio.android.httptask.Credentials;

public class HttpStrAuth implements HttpAuthorization {

    private String token;

    public HttpStrAuth(String token) {
        this.token = token;
    }

    @Override
    public void onHeaderAuth(Credentials credentials) {
        // Do with string token
        credentials.setBearer(token);
    }
}
