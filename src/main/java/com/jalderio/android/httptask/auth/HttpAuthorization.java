package com.jalderio.android.httptask.auth;

import com.jalderio.android.httptask.Credentials;

/**
 * Http authorization interface
 */
public interface HttpAuthorization {

    /**
     * Set customized auth header
     */
    void onHeaderAuth(Credentials credentials);
}
