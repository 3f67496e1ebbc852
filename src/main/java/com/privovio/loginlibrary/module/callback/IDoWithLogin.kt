package com.privovio.loginlibrary.module.callback

import android.content.Intent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 關於一連串動作中，會碰到的需求
 */
interface IDoWithLogin {
    /**
     * 開始顯示loading
     */
    fun startLoading()

    /**
     * 關閉loading
     */
    fun closeLoading()

    /**
     * 登入過程中有任何事件時需要呼叫的dialog.
     * @param code 跳出的錯誤碼 如果是沒有錯誤需要顯示資訊會是EventCode.NONE
     * @param apiAction 點選確認後需要進行的動作
     */
    fun showCustomDialog(code: EventCode, apiAction: ApiAction)

    /**
     * 適用登入後需要取得Token時需求的請求等
     * @param intent startActivity(intent)
     */
    fun startActivityIntent(intent : Intent)
}
