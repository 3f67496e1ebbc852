/*
 * Version-check error whose optional detail is the HttpTaskError behind it.
 * ERR_CHECK_VERSION_FAILED is the only id listed in its IntDef.
 */
package com.jalderio.android.manager.Version;

import androidx.annotation.IntDef;

import com.jalderio.android.httptask.error.HttpTaskError;
import com.jalderio.android.interfaces.error.ErrorObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VersionCheckError extends ErrorObject<HttpTaskError> {

    public static final int ERR_CHECK_VERSION_FAILED = 1;

    public VersionCheckError(int errorId) {
        super(errorId);
    }

    public VersionCheckError(int errorId, String message) {
        super(errorId, message);
    }

    /**
     * Keeps the underlying HTTP error as the detail object, so toErrorString prints it nested
     * inside this error.
     */
    public VersionCheckError(int errorId, String message, HttpTaskError error) {
        super(errorId, message, error);
    }

    @IntDef({ERR_CHECK_VERSION_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckVersionErrorType {

    }
}
