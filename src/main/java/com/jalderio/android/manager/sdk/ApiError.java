/*
 * Holds the error code and description read from a failed certificate request's error body.
 */
package com.jalderio.android.manager.sdk;

public class ApiError {
    public static final String INVALID_CLIENT = "invalid_client";

    private String error;
    private String error_description;

    public String error () {
        return error;
    }

    public String errorDescription () {
        return error_description;
    }
}
