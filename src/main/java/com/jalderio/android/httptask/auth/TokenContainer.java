/*
 * Supplies the current token, which HttpDefaultAuth reads on every header call.
 */
package com.jalderio.android.httptask.auth;

public interface TokenContainer {

    String getToken();
}
