@file:JvmName("EspressoIdlingResourceKt")

package com.privovio.community.utils

/**
 * 執行 [function] 期間將 app 標記為忙碌
 */
inline fun <T> wrapEspressoIdlingResource(function: () -> T): T {
    // Paired with the decrement in finally, so an exception from function still returns the app to
    // idle.
    EspressoIdlingResource.increment()
    return try {
        function()
    } finally {
        EspressoIdlingResource.decrement() // Set app as idle.
    }
}
