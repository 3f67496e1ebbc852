/*
 * Callback pair: onSuccess takes a T result, onFailure an E error.
 */
package io.privobex.android.sdk.base.interfaces;

public interface OnResultListener<T, E> {

    void onSuccess(T t);

    void onFailure(E e);
}
