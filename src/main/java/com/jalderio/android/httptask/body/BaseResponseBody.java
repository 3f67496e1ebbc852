package com.jalderio.android.httptask.body;

/**
 * Container for required RESTful response properties.
 * Wrap response body with this to parse the commonly used properties.
 */
public class BaseResponseBody {

    /**
     * Return code. 0 means success, otherwise failed.
     */
    public int returnCode;

    /**
     * Error code.
     */
    public int errorCode;
}
