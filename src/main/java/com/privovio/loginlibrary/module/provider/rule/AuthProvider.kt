/*
 * Contract for fetching an AuthService.Authorization through a ServiceManager, delivering the
 * outcome asynchronously through callbacks instead of a return value.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.normal.AuthService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

interface AuthProvider {

    /**
     * Both callbacks default to null, so either may be omitted; a failure arrives as an EventCode
     * paired with an ApiAction.
     */
    fun getAuthFromService(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((AuthService.Authorization) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )
}
