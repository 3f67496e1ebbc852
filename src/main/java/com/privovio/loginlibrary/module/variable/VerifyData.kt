package com.privovio.loginlibrary.module.variable

/**
 * OTP 驗證時的資訊
 *
 * @property verifyCodeDuration 設定 et_verifyCode 輸入的時間
 * @property verifyCodeResendInterval 重新發送 OTP 的倒數秒數
 */
data class VerifyData(
    val verifyCodeDuration: Int,
    val verifyCodeResendInterval: Int
)
