/*
 * Contract for obtaining a device identifier and saving it, with nothing returned.
 */
package com.privovio.loginlibrary.module.async

interface IGetDeviceToken {
    /**
     * 存裝置Token
     */
    fun saveDeviceToken()
}
