/*
 * Callback that RetryDelayController invokes when a retry fires.
 */
package com.jalderio.android.controller;

public interface Retriable {
    public void retry();
}
