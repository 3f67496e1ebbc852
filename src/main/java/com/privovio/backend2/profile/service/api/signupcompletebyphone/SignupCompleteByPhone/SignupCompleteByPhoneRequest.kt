package com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhone

import com.google.gson.annotations.SerializedName

/**
 * 完成用戶註冊-使用手機號碼與驗證碼(SignupCompleteByPhone)
 * @property cellphone 用戶手機號碼
 * @property code 驗證碼
 * @property password 密碼
 */
internal data class SignupCompleteByPhoneRequest(
    @SerializedName("CellPhone") val cellphone: String,
    @SerializedName("Code") val code: String,
    @SerializedName("Password") val password: String
)
