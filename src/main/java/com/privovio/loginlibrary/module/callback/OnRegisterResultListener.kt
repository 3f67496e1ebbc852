/*
 * Callbacks for the registration screen: success and failure of email, cellphone and Facebook
 * sign-up, switches between those modes, and the outcome of verification. Because it is
 * Parcelable, an implementation can travel inside an Intent or Bundle.
 */
package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * 當註冊頁面結果的回調Listener
 */
interface OnRegisterResultListener : Parcelable {
    /**
     * 註冊頁面完成Email註冊成功之後的事件
     */
    fun onRegisterEmailSuccess()

    /**
     * 手機號碼註冊成功,並且已收到驗證碼,進入驗證碼註冊流程
     * 請取得手機收到的驗證碼並進行驗證
     */
    fun onRegisterCellphoneSuccessNeedVerify(verifyCodeDuration: Int, verifyCodeResendInterval: Int)

    /**
     * 手機號碼註冊成功,並進入完成畫面
     */
    fun onRegisterCellphoneSuccess()

    /**
     * 在註冊頁面點選切換信箱註冊事件發生
     */
    fun onClickGoToEmail()

    /**
     * 在註冊頁面點選切換手機註冊事件發生
     */
    fun onClickGoToCellphone()

    /**
     * 在註冊頁面點選Facebook註冊事件發生
     */
    fun onClickFacebook()

    /**
     * 註冊頁面完成Email註冊之後的事件
     * @param error 註冊失敗過程中遇到錯誤
     */
    fun onRegisterEmailFailed(error: ErrorCode)

    /**
     * 註冊頁面完成手機註冊之後的事件
     * @param error 註冊失敗過程中遇到錯誤
     */
    fun onRegisterCellphoneFailed(error: ErrorCode)

    /**
     * 註冊頁面完成FB註冊之後的事件
     */
    fun onRegisterFacebookSuccess()

    /**
     * 註冊頁面完成FB註冊之後的事件
     * @param error 註冊失敗過程中遇到錯誤
     */
    fun onRegisterFacebookFailed(error: ErrorCode)

    /**
     * 發生驗證事件,並且已經完成結果成功的補償事件
     */
    fun onVerifySuccess()

    /**
     * 發生驗證事件,並且已經完成結果失敗的補償事件
     * @param error 註冊失敗過程中遇到錯誤
     */
    fun onVerifyFailed(error: ErrorCode)

    /**
     * Deprecated because the registration entry event now comes from the login result listener,
     * for example its onHomeGoToRegistry or onNewGoToRegistryPage callbacks.
     */
    @Deprecated("目前以[onLoginResultListener]中的事件為基準")
    fun onGoToRegisterPage()
}
