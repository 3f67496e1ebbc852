/*
 * Receives the verification code read from an SMS after cellphone registration.
 */
package com.privovio.loginlibrary.module.callback

interface OnSmsMessageReceived {
    /**
     * 當手機號碼註冊後收到驗證碼的簡訊內容
     */
    fun onCellphoneRegistryCodeReceived(verifyCode: String)
}
