package com.privovio.backend2.profile.service.api.singupbyphone

import com.google.gson.annotations.SerializedName

/**
 * @param cellphone 用戶手機號碼
 */
internal data class SignupByPhoneRequest(
    @SerializedName("Cellphone") val cellphone: String
)
