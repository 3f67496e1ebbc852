package com.privovio.capitalweb.model

/**
 * 登入帳號密碼錯誤
 */
data class AccountAndPasswordException(
    override val message: String
): Exception()
