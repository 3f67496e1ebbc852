/*
 * Runs the Facebook SDK login for the public_profile and email permissions and turns its outcome
 * into the library's callbacks. fbLogin registers the result callback and then starts the login.
 * The host Activity must pass its onActivityResult to this object so that the CallbackManager can
 * deliver the result. Cancel and error both reach errorCallback with FACEBOOK_LOGIN and false, and
 * differ only in the event code.
 */
package com.privovio.loginlibrary.module.manager

import android.app.Activity
import android.content.Intent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginManager {

    /**
     * Each instance has its own CallbackManager, and fbLogin binds its callback to it, so results
     * must come through this instance's onActivityResult.
     */
    private var fbCallbackManager: CallbackManager = CallbackManager.Factory.create()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Facebook登入(取得權限)
     */
    fun fbLogin(
        activity: Activity,
        callback: (() -> Unit)?,
        errorCallback: ((LoginType, Boolean, EventCode, ApiAction) -> Unit)?
    ) {

        initFbLoginCallbackAction(callback, errorCallback)

        // Logs out any current Facebook session before starting a new login with the read
        // permissions.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(
            activity,
            mutableListOf("public_profile", "email")
        )
    }

    /**
     * Facebook登入(取得權限) callback
     */
    private fun initFbLoginCallbackAction(
        callback: (() -> Unit)?,
        errorCallback: ((LoginType, Boolean, EventCode, ApiAction) -> Unit)?
    ) {
        LoginManager.getInstance().registerCallback(
            fbCallbackManager,
            object : FacebookCallback<LoginResult> {
                // The LoginResult is not passed on; callback only signals success.
                override fun onSuccess(loginResult: LoginResult) {
                    callback?.invoke()
                }

                override fun onCancel() {
                    errorCallback?.invoke(
                        LoginType.FACEBOOK_LOGIN,
                        false,
                        EventCode.LOGIN_CANCEL,
                        ApiAction.FACEBOOK_SDK_LOGIN
                    )
                }

                override fun onError(exception: FacebookException) {
                    errorCallback?.invoke(
                        LoginType.FACEBOOK_LOGIN,
                        false,
                        EventCode.LOGIN_FAILED,
                        ApiAction.FACEBOOK_SDK_LOGIN
                    )
                }
            })
    }
}
