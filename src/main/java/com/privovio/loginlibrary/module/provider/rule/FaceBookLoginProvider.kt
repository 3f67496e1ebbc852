package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

interface FaceBookLoginProvider {

    /**
     * Unlike the other providers, failure reports the login type, an isSuccess flag, the event code
     * and the action; a user cancel is told apart from an error by EventCode.LOGIN_CANCEL.
     */
    fun fbLogin(
        callback: () -> Unit,
        errorCallback: (loginType: LoginType, isSuccess: Boolean, eventCode: EventCode, errorApiAction: ApiAction) -> Unit
    )
}
