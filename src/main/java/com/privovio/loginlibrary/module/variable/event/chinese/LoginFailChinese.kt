/*
 * Records a failed login under a fixed name and attaches the API action and error code as
 * parameters.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * 登入失敗
 */
class LoginFailChinese(apiAction: ApiAction, error: ErrorCode) : LoginChineseEvent() {

    override val name: String
        get() = "登入失敗"

    companion object {

        private const val API_ACTION = "API"
        private const val ERROR_ACTION = "Error"
    }

    init {
        // Runs once per construction: "API" maps to apiAction.action and "Error" to the ErrorCode
        // constant's name string.
        setParameters(API_ACTION to apiAction.action, ERROR_ACTION to error.name)
    }
}
