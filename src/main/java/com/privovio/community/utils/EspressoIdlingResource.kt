/*
 * Shares one SimpleCountingIdlingResource, named GLOBAL, so app code can mark work busy or
 * finished; decrement is skipped while the resource already reports idle.
 */
package com.privovio.community.utils

object EspressoIdlingResource {
    private const val RESOURCE = "GLOBAL"

    @JvmField
    val countingIdlingResource = SimpleCountingIdlingResource(RESOURCE)

    fun increment() {
        countingIdlingResource.increment()
    }
    fun decrement() {
        if (!countingIdlingResource.isIdleNow) {
            countingIdlingResource.decrement()
        }
    }
}
