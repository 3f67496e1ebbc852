package com.privovio.backend2.profile.service.api.isemailexists

import com.google.gson.annotations.SerializedName

/**
 * Asks whether a member already uses this email.
 */
data class IsEmailExistRequest(
    @SerializedName("Email")
    val email: String
)
