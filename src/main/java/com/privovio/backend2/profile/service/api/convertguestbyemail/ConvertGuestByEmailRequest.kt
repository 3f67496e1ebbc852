package com.privovio.backend2.profile.service.api.convertguestbyemail

import com.google.gson.annotations.SerializedName

/**
 * Turns the signed-in guest into a member with this email, its verification code and a password.
 */
data class ConvertGuestByEmailRequest(
    @SerializedName("Email")
    val email: String,
    @SerializedName("VerificationCode")
    val verificationCode: String,
    @SerializedName("NewPassword")
    val newPassword: String
)
