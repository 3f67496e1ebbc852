package com.privovio.backend2.common.service.api.forgotpassword

import com.google.gson.annotations.SerializedName

/**
 * Outcome of asking for a password-reset mail; the caller reads the response code.
 */
data class EmailForgotPassword(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
)
