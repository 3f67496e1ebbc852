package com.privovio.loginlibrary.module.variable

/**
 * 記錄成功時的資訊
 *
 * @property cellphone 在註冊或登入時傳入的手機號碼，在OTP驗證成功時的資訊
 */
data class SuccessData(
    val cellphone: String
)
