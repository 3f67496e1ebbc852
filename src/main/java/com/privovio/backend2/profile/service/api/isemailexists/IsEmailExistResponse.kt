package com.privovio.backend2.profile.service.api.isemailexists

import com.google.gson.annotations.SerializedName

/**
 * Whether the email is taken; null when the server left it out.
 */
data class IsEmailExistResponse(
    @SerializedName("Result")
    val result: Boolean?
)
