/*
 * Error value handed to a validation listener, carrying one of three numeric error codes plus an
 * optional message and an attached cause object, such as an HTTP error or a parsed ApiError.
 */
package com.jalderio.android.manager.sdk;

import com.jalderio.android.interfaces.error.ErrorObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SdkValidationError extends ErrorObject<Object> {

    public static final int ERR_NETWORK_FAILED = 1;      // Network failed
    public static final int ERR_INVALID_HASH_KEY = 2;    // Verify Encrypt Signature failed
    public static final int ERR_API_FAILED = 3;          // API response error.

    /**
     * Leaves the message null; SdkValidator uses it for signature failures, where no text or cause
     * is attached.
     */
    public SdkValidationError (int errorType) {
        super(errorType, null);
    }

    public SdkValidationError (@SdkValidationErrorType int errorType, String msg) {
        super(errorType, msg);
    }

    public SdkValidationError (@SdkValidationErrorType int errorType, String msg, Object exceptionObject) {
        super(errorType, msg, exceptionObject);
    }

    /**
     * SOURCE retention means the annotation only marks intended values for tooling; nothing checks
     * it at run time.
     */
    @Retention (RetentionPolicy.SOURCE)
    public @interface SdkValidationErrorType {}
}
