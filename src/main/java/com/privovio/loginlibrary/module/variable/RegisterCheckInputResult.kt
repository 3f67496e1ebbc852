package com.privovio.loginlibrary.module.variable

/**
 *
 * 註冊輸入檢查回傳值
 *
 * @property isAccountOk 註冊帳號是否符合規格
 * @property isPasswordOk 註冊密碼是否符合規格
 * @property isPasswordSameAgain 註冊密碼是否與確認密碼一致
 */
data class RegisterCheckInputResult(
    val isAccountOk: Boolean,
    val isPasswordOk: Boolean,
    val isPasswordSameAgain: Boolean
)
