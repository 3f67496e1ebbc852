package com.privovio.backend2.base.model.response.error

/**
 * A body that says itself whether the call succeeded (ResponseCode/ResponseMsg style).
 */
interface ISuccess {
    fun getErrorMessage(): String
    fun getErrorCode(): Int
    fun isResponseSuccess(): Boolean
}
