/*
 * Tells Espresso whether a fetch is running: beginFetching marks it busy, and doneFetching marks
 * it idle and notifies the registered callback.
 */
package com.privovio.loginlibrary.module.callback.idling

import androidx.test.espresso.IdlingResource

class FetchIdingResource : IdlingResource, FetcherListener {

    override fun getName(): String {
        return FetchIdingResource::class.java.simpleName
    }

    private var isIdle = true

    override fun isIdleNow(): Boolean {
        return isIdle
    }

    private var resourceCallback: IdlingResource.ResourceCallback? = null

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.resourceCallback = callback
    }

    /**
     * Idle is set before the callback fires, so isIdleNow already returns true when Espresso is
     * notified.
     */
    override fun doneFetching() {
        isIdle = true
        resourceCallback?.onTransitionToIdle()
    }

    override fun beginFetching() {
        isIdle = false
    }


}
