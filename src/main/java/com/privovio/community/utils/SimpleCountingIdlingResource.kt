/*
 * Tells Espresso whether app work is in flight by counting it: callers increment when work starts
 * and decrement when it ends, and the resource reads idle whenever the count is zero.
 */
package com.privovio.community.utils

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicInteger

/**
 * 以計數表示忙碌的 [IdlingResource]：計數為 0 時閒置，從 1 降回 0 時通知 Espresso。
 *
 * @property resourceName 資源名稱
 */
class SimpleCountingIdlingResource(private val resourceName: String) : IdlingResource {

    private val counter = AtomicInteger(0)

    @Volatile
    private var resourceCallback: IdlingResource.ResourceCallback? = null

    override fun getName(): String = resourceName

    override fun isIdleNow(): Boolean = counter.get() == 0

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        resourceCallback = callback
    }

    fun increment() {
        counter.getAndIncrement()
    }

    /**
     * 計數降到 0 時轉為閒置；比 increment 多呼叫一次是使用錯誤
     */
    fun decrement() {
        // The atomic decrement gives each caller its own result, so only the call that brings the
        // count from 1 to 0 notifies the callback.
        val counterVal = counter.decrementAndGet()
        if (counterVal == 0) {
            resourceCallback?.onTransitionToIdle()
        }
        if (counterVal < 0) {
            throw IllegalArgumentException("Counter has been corrupted!")
        }
    }
}
