package com.jalderio.android.interfaces.query;

import com.jalderio.android.interfaces.error.ErrorObject;

/**
 * OnGetListener which return default result if needed
 * @param <T> the type which we want
 * @param <E> the type which will cause error
 */
public interface OnGetDefaultListener<T, E extends ErrorObject> extends OnGetListener<T, E> {
    /**
     * Called in place of onGetResult when a default value is returned instead of the queried one.
     */
    void onGetDefaultResult(T result);
}
