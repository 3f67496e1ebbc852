package com.privovio.backend2.profile.service.api.convertguestbyphone

import com.google.gson.annotations.SerializedName

/**
 * Turns the signed-in guest into a member with this cellphone, the SMS code and a password.
 */
data class ConvertGuestBySmsRequest(
    @SerializedName("Cellphone")
    val phone: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("NewPassword")
    val newPassword: String
)
