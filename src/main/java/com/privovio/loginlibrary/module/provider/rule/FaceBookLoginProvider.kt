package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

internal interface FaceBookLoginProvider {

    /**
     * Unlike the other providers, failure reports a nullable login type, event code and action
     * plus an isCancel flag, so a user cancel can be told apart from an error.
     */
    fun fbLogin(
        callback: (() -> Unit)?,
        errorCallback: ((loginType: LoginType?, isCancel: Boolean, eventCode: EventCode?, errorApiAction: ApiAction?) -> Unit)?
    )
}
