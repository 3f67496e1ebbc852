/*
 * Fills the bearer credential from a TokenContainer, reading the token anew on each onHeaderAuth
 * call, so later calls see a changed token.
 */
package com.jalderio.android.httptask.auth;

import com.jalderio.android.httptask.Credentials;

public class HttpDefaultAuth implements HttpAuthorization {

    private TokenContainer tokenContainer;

    public HttpDefaultAuth(TokenContainer tokenContainer) {
        this.tokenContainer = tokenContainer;
    }

    @Override
    public void onHeaderAuth(Credentials credentials) {
        // Do default auth header
        credentials.setBearer(tokenContainer.getToken());
    }
}
