package com.privovio.backend2.profile.service.api.checkregistrationcodebyphone

import com.google.gson.annotations.SerializedName

/**
 * 取得認證Guid
 */
data class GetRegistrationCodeByPhoneRequest(
    /**
     * 認證碼
     */
    @SerializedName("Code")
    val code: String,
    /**
     * 手機號碼
     */
    @SerializedName("Cellphone")
    val cellphone: String
)
