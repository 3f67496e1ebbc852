package com.privovio.backend2.profile.service.api.checkregistrationcodebyphone

import com.google.gson.annotations.SerializedName

/**
 * 驗證碼正確時回傳
 */
data class GetRegistrationCodeByPhoneResponse(
    /**
     * 註冊時需要回傳
     */
    @SerializedName("registrationCode")
    val registrationCode: String
)
