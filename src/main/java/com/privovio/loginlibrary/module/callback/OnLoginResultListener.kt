package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * 當按下登入該頁面後的的回調Listener
 */
interface OnLoginResultListener : Parcelable {
    /**
     * 登入已經完成
     * @param type 已經成功/失敗的登入方式
     * @param isSuccess 內層登入流程是否成功結束
     * @param error 在登入流程中是否有發生錯誤
     * @param apiAction 下一步執行的事件
     */
    fun onLoginComplete(type: LoginType, isSuccess: Boolean, error: ErrorCode?, apiAction: ApiAction?)

    /**
     * 登入成功後的資訊需求
     * @param resultInfo 使用者登入後需要的資訊
     */
    fun onLoginSuccessResult(resultInfo: LoginResultInfo)

    /**
     * 在首頁直接點選登入時出發的Event
     */
    fun onHomeGoToLogin()

    /**
     * 在首頁直接點選註冊時出發的Event
     */
    fun onHomeGoToRegistry()

    /**
     * 第一次使用App會開啟的登入頁面
     *
     */
    fun onFirstGoToBlankLoginPage()

    /**
     * 第一次使用App手機號碼登入
     *
     */
    fun onFirstUseApp()

    /**
     * 第一次使用App點選註冊
     *
     */
    fun onNewGoToRegistryPage()

    /**
     * 點選前往忘記密碼流程的回調
     */
    fun onGoToForgotPassword()
}
