/*
 * Registration response read by Gson that fulfils ISuccess from two nullable fields, falling back
 * to defaults when the JSON leaves them out.
 */
package com.privovio.backend2.common.service.api.registeraccount

import com.privovio.backend2.base.model.response.error.ISuccess
import com.google.gson.annotations.SerializedName

data class EmailRegister(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?,
): ISuccess {
    override fun getErrorMessage(): String {
        return responseMsg ?: "Default Message"
    }

    override fun getErrorCode(): Int {
        return responseCode ?: -1
    }

    override fun isResponseSuccess(): Boolean {
        // Only a code of exactly 1 counts as success; a null or any other code is failure.
        return responseCode?.let { it == 1 } ?: false
    }
}
