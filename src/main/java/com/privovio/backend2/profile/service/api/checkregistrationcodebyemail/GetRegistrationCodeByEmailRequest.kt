package com.privovio.backend2.profile.service.api.checkregistrationcodebyemail

import com.google.gson.annotations.SerializedName

/**
 * 取得認證Guid
 * @param email 電子郵件
 * @param code 認證碼
 */
data class GetRegistrationCodeByEmailRequest(
    @SerializedName("Code")
    val code: String,
    @SerializedName("Email")
    val email: String
)
