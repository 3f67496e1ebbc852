package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * 登入一連串狀況的事件回調
 */
interface OnLoginFlowResult {
    /**
     * 已經完成登入流程
     * @param type 已經成功/失敗的登入方式
     */
    fun onLoginSuccess(type: LoginType)

    /**
     * 登入已經準備好可以再透過登入時取得的token取得member資訊
     * @param type 已經成功/失敗的登入方式
     */
    fun onReadyForMemberInfo(type: LoginType)

    /**
     * 登入有任何錯誤或是進行登入中有任何阻礙的訊息時的callback
     * @param type 已經成功/失敗的登入方式
     * @param code 錯誤訊息等
     * @param apiAction 如果進行登入，需要執行的動作
     */
    fun onLoginError(type: LoginType, code: EventCode, apiAction: ApiAction)

    /**
     * 登入後再進行取得會員資訊時發生的錯誤
     * @param type 已經成功/失敗的登入方式
     * @param code 錯誤訊息等
     * @param apiAction 如果進行登入，需要執行的動作
     */
    fun onErrorForMemberInfo(type: LoginType, code: EventCode, apiAction: ApiAction)
}
