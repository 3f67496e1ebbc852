/*
 * Builds a LoginFail event with two parameters: the failing API's action text under API, and the
 * error code's enum constant name under Error.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * 會產生 Log
 */
class LoginFail(apiAction: ApiAction, error: ErrorCode) : LoginEvent() {

    companion object {
        private const val API_ACTION = "API"
        private const val ERROR_ACTION = "Error"
    }

    override val name: String get() {
        return "LoginFail"
    }

    /**
     * Uses error.name, the enum constant's identifier, so renaming an ErrorCode constant changes
     * the logged value.
     */
    init {
        val parameters = arrayOf(
            Pair(API_ACTION, apiAction.action),
            Pair(ERROR_ACTION, error.name)
        )
        setParameters(*parameters)
    }
}
