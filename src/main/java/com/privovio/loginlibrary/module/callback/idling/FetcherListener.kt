/*
 * A two-call contract: beginFetching when a fetch starts, and doneFetching when it ends.
 */
package com.privovio.loginlibrary.module.callback.idling

interface FetcherListener {
    fun beginFetching()
    fun doneFetching()
}
