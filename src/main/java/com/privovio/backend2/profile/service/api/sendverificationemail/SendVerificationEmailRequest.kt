package com.privovio.backend2.profile.service.api.sendverificationemail

import com.google.gson.annotations.SerializedName

/**
 * Asks for a verification code to be mailed to this email.
 */
data class SendVerificationEmailRequest(
    @SerializedName("Email")
    val email: String
)
