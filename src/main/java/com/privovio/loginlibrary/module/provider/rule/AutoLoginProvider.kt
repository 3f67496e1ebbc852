/*
 * Contract for an automatic login through a ServiceManager whose success callback carries no data.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

interface AutoLoginProvider {

    /**
     * Since singleUser defaults to false and both callbacks to null, the minimal call passes only
     * a Context and ServiceManager.
     */
    fun autoLogin(
        context: Context,
        serviceManager: ServiceManager,
        singleUser: Boolean = false,
        callback: (() -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )
}
