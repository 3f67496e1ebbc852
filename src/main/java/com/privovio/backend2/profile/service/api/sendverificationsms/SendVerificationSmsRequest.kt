package com.privovio.backend2.profile.service.api.sendverificationsms

import com.google.gson.annotations.SerializedName

/**
 * Asks for a verification code to be texted to this cellphone.
 */
data class SendVerificationSmsRequest(
    @SerializedName("Cellphone")
    val phone: String
)
