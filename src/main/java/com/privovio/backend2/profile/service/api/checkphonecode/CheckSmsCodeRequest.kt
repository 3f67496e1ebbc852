package com.privovio.backend2.profile.service.api.checkphonecode

import com.google.gson.annotations.SerializedName

/**
 * 確認手機
 */
class CheckSmsCodeRequest(
    /**
     * 手機號碼
     */
    @SerializedName("Cellphone")
    val cellphone: String,
    /**
     * 認證碼
     */
    @SerializedName("Code")
    val code: String
)
