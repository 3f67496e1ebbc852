package com.privovio.backend2.profile.service.api.isphoneexists

import com.google.gson.annotations.SerializedName

/**
 * Asks whether a member already uses this cellphone number.
 */
data class IsPhoneExistRequest(
    @SerializedName("Cellphone")
    val phone: String
)
