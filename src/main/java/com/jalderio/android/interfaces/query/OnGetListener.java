package com.jalderio.android.interfaces.query;

import com.jalderio.android.interfaces.error.ErrorObject;

/**
 * Listener with callback find result or error
 * @param <T> type of result
 * @param <E> type of error if existed
 */
public interface OnGetListener<T, E extends ErrorObject> {

    /**
     * Called when querying result is returned.
     * @param result querying result.
     */
    void onGetResult(T result);

    /**
     * Called when querying data from source failed.
     *
     * @param e error object that caused the failure.
     */
    void onError(E e);
}
