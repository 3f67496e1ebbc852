package com.privovio.backend2.profile.service.api.isphoneexists

import com.google.gson.annotations.SerializedName

/**
 * Whether the cellphone is taken; null when the server left it out.
 */
data class IsPhoneExistResponse(
    @SerializedName("Result")
    val result: Boolean?
)
