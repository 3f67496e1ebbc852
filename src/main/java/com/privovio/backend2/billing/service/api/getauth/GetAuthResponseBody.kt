/*
 * Gson-decoded reply to the authorization call, which accepts capitalized or camel-case keys and
 * is exposed through ISuccess so callers can check success and read an error code and message.
 */
package com.privovio.backend2.billing.service.api.getauth

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

data class GetAuthResponseBody(
    @SerializedName(value = "AuthType", alternate = ["authType"])
    val authType: Int?,
    @SerializedName(value = "AuthExpTime", alternate = ["authExpTime"])
    val authExpTime: String?,
    @SerializedName(value = "ResponseCode", alternate = ["responseCode"])
    val responseCode: Int?,
    @SerializedName(value = "ResponseMsg", alternate = ["responseMsg"])
    val responseMsg: String?,
) :
    ISuccess {
    override fun getErrorMessage(): String {
        return responseMsg ?: "Default Message"
    }

    override fun getErrorCode(): Int {
        // A null response code falls back to -1.
        return responseCode ?: -1
    }

    override fun isResponseSuccess(): Boolean {
        // Success needs a code equal to 1, and any other value, including a missing code, is a
        // failure.
        return responseCode != null && responseCode == 1
    }
}
