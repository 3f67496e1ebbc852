package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 顯示客製化dialog的接口
 */
interface IShowCustomDialog: OnCustomDialogDismissListener {
    /**
     * 登入過程中有任何事件時需要呼叫的dialog.
     * @param code 跳出的錯誤碼 如果是沒有錯誤需要顯示資訊會是EventCode.NONE
     * @param apiAction 點選確認後需要進行的動作
     */
    fun showCustomDialog(code: EventCode, apiAction: ApiAction)

    /**
     * 登入過程中有任何事件時需要呼叫的dialog.
     * @param code 跳出的錯誤碼 如果是沒有錯誤需要顯示資訊會是EventCode.NONE
     * @param apiAction 點選確認後需要進行的動作
     * @param isSuccess 事件是否成功
     */
    fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean)

    /**
     * 提供UI thread中進行dialog的顯示
     */
    fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction)

    /**
     * 提供UI thread中進行dialog的顯示
     */
    fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean)
}
