package com.privovio.backend2.profile.service.api.resetpasswordemail

import com.google.gson.annotations.SerializedName

/**
 * Sets a new password for the member of this email, proven by the emailed code.
 */
data class ResetPasswordByEmailRequest(
    @SerializedName("Code")
    val code: String,
    @SerializedName("Email")
    val email: String,
    @SerializedName("NewPassword")
    val newPassword: String
)
