/*
 * Wraps each login route (automatic, Facebook, email, cellphone and one-tap anonymous) by
 * forwarding it to an injected login or auto-login provider, replacing the caller's success
 * callback with one that first clears two preference flags. Every success path runs
 * checkIsFirstUseApp and then disableAuthTokenMigrationFlag before the caller's callback, so both
 * flags are already false when outside code is notified. Error callbacks pass through untouched,
 * so a failed login leaves both flags as they were. The providers do the actual requests through
 * the supplied ServiceManager.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context

import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.provider.data.AutoLoginDataProvider
import com.privovio.loginlibrary.module.provider.data.LoginDataProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.normal.AnonymousLoginService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

class LoginManager @JvmOverloads constructor(
    private val loginProvider: LoginProvider = LoginDataProvider(),
    private val autoLoginProvider: AutoLoginProvider = AutoLoginDataProvider()
) {
    var onLoginResultListener: OnLoginResultListener? = null
    var loginType: LoginType = LoginType.DEFAULT

    /**
     * 自動登入
     *
     * @param context Context (Application 可)
     * @param singleUser 是否為單人
     * @param callback 自動登入完成，call back 給外部
     * @param errorCallback 自動登入發生例外資訊，透過 call back 給外部
     */
    fun autoLogin(
        context: Context,
        serviceManager: ServiceManager,
        singleUser: Boolean,
        callback: (() -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        // The wrapper lambda, not the caller's callback, is what reaches the provider. The flags
        // are cleared only after the provider reports success, and they are cleared even when the
        // caller passed a null callback.
        autoLoginProvider.autoLogin(
            context = context,
            serviceManager = serviceManager,
            singleUser = singleUser,
            callback = {
                checkIsFirstUseApp(context)
                disableAuthTokenMigrationFlag(context)
                callback?.invoke()
            },
            errorCallback
        )
    }

    /**
     * FB登入
     *
     * @param context Context
     * @param callback 登入完成，並拿到 access_token、token_type、refresh_token，call back 給外部
     * @param errorCallback 登入發生例外資訊，透過 call back 給外部
     */
    fun fbLoginRequest(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        // The LoginResponse from the provider is passed on unchanged once the flags are cleared.
        // errorCallback goes straight to the provider, so a failed Facebook login changes neither
        // flag.
        loginProvider.facebookLogin(
            context,
            serviceManager,
            callback = {
                checkIsFirstUseApp(context)
                disableAuthTokenMigrationFlag(context)
                callback?.invoke(it)
            },
            errorCallback
        )
    }

    /**
     * login
     *
     * @param account 帳號
     * @param password 密碼
     * @param context Context
     * @param callback 登入完成，並拿到 access_token、token_type、refresh_token，call back 給外部
     * @param errorCallback 登入發生例外資訊，透過 call back 給外部
     */
    fun login(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        // account and password are handed to the provider as given, with no checks here, so an
        // empty string reaches emailLogin as is.
        loginProvider.emailLogin(
            account = account,
            password = password,
            context,
            serviceManager,
            callback = {
                checkIsFirstUseApp(context)
                disableAuthTokenMigrationFlag(context)
                callback?.invoke(it)
            },
            errorCallback
        )
    }

    /** 手機號碼登入
     * @param account 手機號碼:(含國碼)
     * @param password 密碼
     * @param context Context
     * @param callback 登入完成，並拿到 access_token、token_type、refresh_token，call back 給外部
     * @param errorCallback 登入發生例外資訊，透過 call back 給外部
     */
    fun cellphoneLogin(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        // This is routed to cellPhoneLogin instead of emailLogin. The rest of the success path,
        // clearing the flags and then forwarding, matches login.
        loginProvider.cellPhoneLogin(
            account = account,
            password = password,
            context,
            serviceManager,
            callback = {
                checkIsFirstUseApp(context)
                disableAuthTokenMigrationFlag(context)
                callback?.invoke(it)
            },
            errorCallback
        )
    }

    /**
     * 一鍵登入
     * @param idToken 一鍵登入動態密碼
     * @param context Context
     * @param callback 登入完成，call back 給外部
     * @param errorCallback 登入發生例外資訊，透過 call back 給外部
     */
    fun getAnonymousAccount(
        idToken: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((AnonymousLoginService.AnonymousLoginResponse) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        // Unlike the other routes, success yields an AnonymousLoginResponse rather than a
        // LoginResponse. It still counts as a login here and clears both flags.
        loginProvider.getAnonymousAccount(
            idToken,
            context,
            serviceManager,
            callback = {
                checkIsFirstUseApp(context)
                disableAuthTokenMigrationFlag(context)
                callback?.invoke(it)
            },
            errorCallback
        )
    }

    /**
     * Marks the app as no longer on first use. Reading before writing skips the preference write
     * when the flag is already false, so repeated logins don't rewrite it.
     */
    private fun checkIsFirstUseApp(context: Context) {
        // If applicationContext is null, the whole step is skipped and the flag keeps its old
        // value.
        context.applicationContext?.let {
            if (LoginLibrarySharedPreferenceManager.getInstance(it).isFirstUseApp)
                LoginLibrarySharedPreferenceManager.getInstance(it).isFirstUseApp = false
        }
    }

    /**
     * Clears the auth-token migration flag after any successful login, with the same
     * read-then-write step and null applicationContext handling as checkIsFirstUseApp.
     */
    private fun disableAuthTokenMigrationFlag(context: Context) {
        context.applicationContext?.let {
            if (LoginLibrarySharedPreferenceManager.getInstance(it).isNeedAuthTokenMigration)
                LoginLibrarySharedPreferenceManager.getInstance(it).isNeedAuthTokenMigration = false
        }
    }
}
