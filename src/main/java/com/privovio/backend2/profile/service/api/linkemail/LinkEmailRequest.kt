package com.privovio.backend2.profile.service.api.linkemail

import com.google.gson.annotations.SerializedName

/**
 * Binds a login email to the member, proven by its verification code.
 */
data class LinkEmailRequest(
    @SerializedName("VerificationCode")
    val verificationCode: String,
    @SerializedName("Email")
    val email: String
)
