package com.privovio.backend2.profile.service.api.sendforgotpasswordemail

import com.google.gson.annotations.SerializedName

/**
 * Asks for a password-reset code to be mailed to this email.
 */
data class SendForgotPasswordEmailRequest(
    @SerializedName("Email")
    val email: String
)
