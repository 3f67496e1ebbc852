/*
 * Implements the four sign-in requests of LoginProvider: email, cellphone, Facebook and anonymous.
 * Each builds a parameter object, creates a new service, attaches a SimpleImplOnServiceResult
 * listener, and then starts the service with the caller's ServiceManager. Successful results go
 * unchanged to callback. Server errors and exceptions become an EventCode paired with the
 * ApiAction that names the request, and are passed to errorCallback. Both callbacks are nullable,
 * and a null one drops that outcome. No state is kept between calls, since every call builds its
 * own service and listener.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context

import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneLoginService
import com.privovio.loginlibrary.module.service.mobileservice.facebook.FbLoginService
import com.privovio.loginlibrary.module.service.mobileservice.normal.AnonymousLoginService
import com.privovio.loginlibrary.module.service.mobileservice.normal.LoginService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.facebook.AccessToken

import java.net.UnknownHostException

class LoginDataProvider : LoginProvider {
    override fun emailLogin(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)?,
        errorCallback: ((errorCode: EventCode, fromApi: ApiAction) -> Unit)?) {
        // The account and password go into the service's parameter object exactly as given.
        // Nothing here trims or checks them, so empty strings are sent unchanged.
        val param = LoginService.LoginParam(account, password)
        val service = LoginService()
            .apply {
                // Each error override calls super first, so the base class's handling runs before
                // the outcome is translated into the caller's callbacks.
                setResultEvent(object : SimpleImplOnServiceResult<LoginResponse>(context) {
                    override fun onCheckResponse(result: LoginResponse) {
                        callback?.invoke(result)
                    }

                    // Every server error is reported as a wrong account or password, whatever its
                    // code. The error's fields are not read here.
                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)

                        errorCallback?.invoke(EventCode.WRONG_ACCOUNT_OR_PASSWORD, ApiAction.EMAIL_LOGIN)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        // SERVER_ERROR stays the result for every exception except
                        // UnknownHostException, which becomes NETWORK_ERROR. For example, a socket
                        // timeout is reported as SERVER_ERROR.
                        var code = EventCode.SERVER_ERROR
                        when(exception){
                            is UnknownHostException ->{
                                code = EventCode.NETWORK_ERROR
                            }
                        }
                        errorCallback?.invoke(code, ApiAction.EMAIL_LOGIN)
                    }
                })
            }
        // The service is started only after the listener is in place. The outcome reaches the
        // caller only through the callbacks, never as a return value.
        service.startGetServiceBackgroundThread(param, serviceManager)
    }

    override fun cellPhoneLogin(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)?,
        errorCallback: ((errorCode: EventCode, fromApi: ApiAction) -> Unit)?) {
        // Follows the same flow as emailLogin but uses the cellphone service, its parameter type,
        // and the cellphone codes.
        val param = CellphoneLoginService.CellPhoneLoginParam(account, password)
        val service = CellphoneLoginService()
            .apply {
                setResultEvent(object : SimpleImplOnServiceResult<LoginResponse>(context) {
                    override fun onCheckResponse(result: LoginResponse) {
                        callback?.invoke(result)
                    }

                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)

                        // Server errors map to the mobile-specific WRONG_ACCOUNT_PASSWORD_MOBILE
                        // rather than the email code, and are tagged CELLPHONE_LOGIN.
                        errorCallback?.invoke(EventCode.WRONG_ACCOUNT_PASSWORD_MOBILE, ApiAction.CELLPHONE_LOGIN)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        var code = EventCode.SERVER_ERROR
                        when(exception){
                            is UnknownHostException ->{
                                code = EventCode.NETWORK_ERROR
                            }
                        }
                        errorCallback?.invoke(code, ApiAction.CELLPHONE_LOGIN)
                    }
                })
            }
        service.startGetServiceBackgroundThread(param, serviceManager)
    }

    override fun facebookLogin(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((LoginResponse) -> Unit)?,
        errorCallback: ((errorCode: EventCode, fromApi: ApiAction) -> Unit)?
    ) {
        // Expects the Facebook SDK to already hold a current access token when this is called. Its
        // token string is read once here and becomes the only request parameter.
        val token = AccessToken.getCurrentAccessToken().token
        val param = FbLoginService.FbLoginParam(token)
        val service = FbLoginService()
            .apply {
                setResultEvent(object : SimpleImplOnServiceResult<LoginResponse>(context) {
                    override fun onCheckResponse(result: LoginResponse) {
                        callback?.invoke(result)
                    }

                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)
                        // Unlike the two credential logins, this request turns every server error
                        // into the generic SERVER_ERROR rather than a credentials code.
                        errorCallback?.invoke(EventCode.SERVER_ERROR, ApiAction.FACEBOOK_LOGIN)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        var code = EventCode.SERVER_ERROR
                        when(exception){
                            is UnknownHostException ->{
                                code = EventCode.NETWORK_ERROR
                            }
                        }
                        errorCallback?.invoke(code, ApiAction.FACEBOOK_LOGIN)
                    }
                })
            }
        service.startGetServiceBackgroundThread(param, serviceManager)
    }

    override fun getAnonymousAccount(
        idToken: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((response: AnonymousLoginService.AnonymousLoginResponse) -> Unit)?,
        errorCallback: ((errorCode: EventCode, fromApi: ApiAction) -> Unit)?
    ) {
        // The idToken is passed through unchanged as the only request parameter.
        val param = AnonymousLoginService.Param(idToken)
        val service = AnonymousLoginService()
            .apply {
                setResultEvent(object : SimpleImplOnServiceResult<AnonymousLoginService.AnonymousLoginResponse>(context) {
                    override fun onCheckResponse(result: AnonymousLoginService.AnonymousLoginResponse) {
                        callback?.invoke(result)
                    }

                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)

                        // Only server codes 2 to 5 have their own events. For example, code 3
                        // yields CHECK_CREATED_ACCOUNT_FAILED, while codes such as 1 or 6 fall
                        // through to SERVER_ERROR.
                        val errorCode = when(error.code){
                            2 -> EventCode.FIREBASE_ANONYMOUS_TOKEN_VERIFY_FAILED
                            3 -> EventCode.CHECK_CREATED_ACCOUNT_FAILED
                            4 -> EventCode.GET_ANONYMOUS_ACCOUNT_PASSWORD_FAILED
                            5 -> EventCode.ANONYMOUS_REGISTER_FAILED
                            else -> EventCode.SERVER_ERROR
                        }

                        // Failures of this request are tagged GUEST_REGISTER rather than a login
                        // action, which lets callers tell them apart from the other three methods.
                        errorCallback?.invoke(errorCode, ApiAction.GUEST_REGISTER)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        var code = EventCode.SERVER_ERROR
                        when(exception){
                            is UnknownHostException ->{
                                code = EventCode.NETWORK_ERROR
                            }
                        }
                        errorCallback?.invoke(code, ApiAction.GUEST_REGISTER)
                    }
                })
            }
        service.startGetServiceBackgroundThread(param, serviceManager)
    }
}
