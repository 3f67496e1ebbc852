/*
 * Streaming profiles whose toString returns their string value; for example, _720P_AND_SOURCE
 * gives "720p_and_source".
 */
package io.privobex.android.sdk.streaming;

public enum Profile {

    _360P ("360p"),

    _720P ("720p"),

    _720P_AND_SOURCE ("720p_and_source"),

    _1080P_AND_SOURCE ("1080p_and_source");

    private String value;

    Profile(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
