package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * 當忘記密碼頁面完成與否的回調Listener
 */
interface OnForgotPasswordResultListener : Parcelable {
    /**
     * 忘記密碼流程已經完成
     * @param isSuccess 忘記密碼流程是否成功成功
     * @param error 失敗原因, 若沒失敗會是None
     */
    fun onForgotPasswordComplete(type: LoginType, isSuccess: Boolean, error: ErrorCode?)
}
