package com.jalderio.android.httptask;

/**
 * Collects what an {@link com.jalderio.android.httptask.auth.HttpAuthorization} wants to send, so
 * {@link AuthorizationHandler} can turn it into the Authorization header.
 */
public class Credentials {

    private String bearer;

    public void setBearer(String bearer) {
        this.bearer = bearer;
    }

    public String getBearer() {
        return bearer;
    }
}
