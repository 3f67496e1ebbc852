package com.privovio.backend2.profile.service.api.resetpassword

import com.google.gson.annotations.SerializedName

/**
 * Sets a new password for the member of this cellphone, proven by the SMS code.
 */
data class ResetPasswordBySmsRequest(
    @SerializedName("Code")
    val code: String,
    @SerializedName("Cellphone")
    val phone: String,
    @SerializedName("NewPassword")
    val newPassword: String
)
