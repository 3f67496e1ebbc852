package com.privovio.backend2.profile.service.api.linkphone

import com.google.gson.annotations.SerializedName

/**
 * Binds a cellphone to the member, proven by the SMS verification code.
 */
data class LinkPhoneRequest(
    @SerializedName("VerificationCode")
    val verificationCode: String,
    @SerializedName("Cellphone")
    val phone: String
)
