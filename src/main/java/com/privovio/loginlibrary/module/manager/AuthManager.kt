/*
 * Fetches the user's authorization state through an AuthProvider and keeps the resulting AuthType
 * and expiry date for later reads.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import com.privovio.loginlibrary.module.provider.data.AuthDataProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.util.Date

class AuthManager(
    private val authProvider: AuthProvider = AuthDataProvider()
) {

    /**
     * The values stay FREE and Date(0), the epoch, until a fetch succeeds; an error leaves both
     * unchanged.
     */
    var authType: AuthType = AuthType.FREE
        private set
    var expiredTime: Date = Date(0)
        private set


    /**
     * 取得驗證資料
     */
    fun getAuthFromService(
        context: Context,
        serviceManager: ServiceManager,
        callback: (() -> Unit)? = null,
        errorCallback: ((eventCode: EventCode, apiAction: ApiAction) -> Unit)? = null
    ) {
        // Both fields are updated before callback runs, so the callback can read the new authType
        // and expiredTime; errorCallback is passed to the provider unchanged.
        authProvider.getAuthFromService(context, serviceManager, { result ->
            authType = AuthType.fromState(result.state)
            expiredTime = result.expireDate
            callback?.invoke()
        }, errorCallback)
    }
}
