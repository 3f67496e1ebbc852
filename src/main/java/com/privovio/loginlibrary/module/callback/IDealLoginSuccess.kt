package com.privovio.loginlibrary.module.callback

import android.content.Context
import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo

/**
 * 關於登入完成後的事件接口
 */
interface IDealLoginSuccess: Parcelable {
    /**
     * 登入完成後需要處理的事件
     */
    fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo)
}
