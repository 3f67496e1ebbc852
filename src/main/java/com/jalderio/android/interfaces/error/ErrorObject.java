/*
 * Generic error record holding an id, an optional message and an optional detail object of type T.
 * toErrorString renders these on one line.
 */
package com.jalderio.android.interfaces.error;

/**
 * General Error structure.
 *
 * @param <T> The type of the object which store more details about this error.
 */
public class ErrorObject<T> {
    public T mErrorObj;
    public int mId;
    public String mMessage;

    public ErrorObject(int errorId) {
        this(errorId, null, null);
    }

    public ErrorObject(int errorId, String message) {
        this(errorId, message, null);
    }

    public ErrorObject(int errorId, String message, T errorObj) {
        mErrorObj = errorObj;
        mId = errorId;
        mMessage = message;
    }

    public String toErrorString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" (");
        builder.append(getClass().getSimpleName());
        builder.append(", errorId: ");
        builder.append(mId);
        builder.append(", message: ");
        builder.append(mMessage);

        // A detail that is itself an ErrorObject is rendered recursively, so a VersionCheckError
        // wrapping an HttpTaskError prints both levels. A null message prints as "null".
        if (mErrorObj != null) {
            builder.append(", errorObj: ");
            builder.append(mErrorObj instanceof ErrorObject
                    ? ((ErrorObject) mErrorObj).toErrorString() : mErrorObj.toString());
        }
        builder.append(") ");

        return builder.toString();
    }
}
