package com.jalderio.android.httptask;

/**
 * Gives the host (base URL) that the http tasks of a module talk to.
 */
public interface HostProvider {

    String getHost();
}
