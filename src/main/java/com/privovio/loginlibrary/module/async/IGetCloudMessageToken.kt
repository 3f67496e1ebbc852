/*
 * Contract for fetching a push-notification token and delivering it through a callback.
 */
package com.privovio.loginlibrary.module.async

interface IGetCloudMessageToken {
    fun getToken(callback: (token: String) -> Unit)
}
