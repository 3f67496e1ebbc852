package com.privovio.backend2.profile.service.api.checkemailcode

import com.google.gson.annotations.SerializedName

/**
 * 確認Email所收到的認證碼
 * @param email 電子郵件
 * @param code 認證碼
 */
class CheckEmailCodeRequest(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Code")
    val code: String
)
