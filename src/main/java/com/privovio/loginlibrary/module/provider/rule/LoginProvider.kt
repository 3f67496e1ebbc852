/*
 * Contract for four login flows that run through a ServiceManager and report asynchronously:
 * cellphone and email sign-in with account and password, Facebook sign-in, and fetching an
 * anonymous account from an idToken. The first three deliver a LoginResponse, while the anonymous
 * flow delivers an AnonymousLoginService.AnonymousLoginResponse, and every failure arrives as an
 * EventCode with an ApiAction.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.normal.AnonymousLoginService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

interface LoginProvider {

    /**
     * Either callback may be null, which drops that outcome; unlike facebookLogin and
     * getAnonymousAccount they have no default.
     */
    fun cellPhoneLogin(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)?,
        errorCallback: ((EventCode, ApiAction) -> Unit)?
    )

    /**
     * It takes the same parameters as cellPhoneLogin, so callers must pass both callbacks
     * explicitly, even as null.
     */
    fun emailLogin(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)?,
        errorCallback: ((EventCode, ApiAction) -> Unit)?
    )

    fun facebookLogin(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )

    /**
     * Here the credential is only the idToken, with no account or password.
     */
    fun getAnonymousAccount(
        idToken: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((AnonymousLoginService.AnonymousLoginResponse) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )
}
