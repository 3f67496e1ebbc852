/*
 * Performs automatic login in one of two ways, chosen by singleUser. In single-user mode it first
 * asks IsLatestService whether this device holds the latest login and refreshes the token only
 * after a true answer; otherwise it goes straight to RefreshTokenService. Success reaches callback
 * with no value, and every failure reaches errorCallback tagged ApiAction.AUTO_LOGIN.
 * NETWORK_ERROR is used only for UnknownHostException, and NOT_ACTION for every other failure.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.normal.IsLatestService
import com.privovio.loginlibrary.module.service.mobileservice.normal.RefreshTokenService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException

/**
 * 自動登入
 */
internal class AutoLoginDataProvider : AutoLoginProvider {
    override fun autoLogin(
        context: Context,
        serviceManager: ServiceManager,
        singleUser: Boolean,
        callback: (() -> Unit)?,
        errorCallback: ((EventCode, ApiAction) -> Unit)?
    ) {
        // True routes through the latest-device check; false skips it, so singleUser=false calls
        // refreshToken directly.
        if (singleUser) {
            autoSingleSignOn(
                context = context,
                serviceManager = serviceManager,
                callback = callback,
                errorCallback = errorCallback
            )
        } else {
            refreshToken(
                context = context,
                serviceManager = serviceManager,
                callback = callback,
                errorCallback = errorCallback
            )
        }
    }

    /**
     * 單一使用者登入時的自動登入，需先確認為最新登入裝置
     */
    private fun autoSingleSignOn(
        context: Context,
        serviceManager: ServiceManager,
        callback: (() -> Unit)?,
        errorCallback: ((EventCode, ApiAction) -> Unit)?
    ) {
        // The refresh is started from inside the response handler, so it begins only after the
        // latest-device answer arrives and the two requests never overlap.
        IsLatestService().apply {
            setResultEvent(object : SimpleImplOnServiceResult<Boolean>(context) {
                override fun onCheckResponse(result: Boolean) {
                    // A false answer ends the flow with NOT_ACTION, and no refresh request is
                    // sent.
                    if (!result) {
                        errorCallback?.invoke(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
                    } else {
                        refreshToken(context, serviceManager, callback, errorCallback)
                    }
                }

                // A server error from the check is reported as a declined auto login, not as a
                // separate failure code.
                override fun onCheckServerError(error: ErrorResponse.Error) {
                    super.onCheckServerError(error)
                    errorCallback?.invoke(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
                }

                override fun onCheckException(exception: Exception) {
                    super.onCheckException(exception)
                    // Only a missing host is reported as NETWORK_ERROR; any other exception also
                    // yields NOT_ACTION.
                    val eventCode = when (exception) {
                        is UnknownHostException -> EventCode.NETWORK_ERROR
                        else -> EventCode.NOT_ACTION
                    }
                    errorCallback?.invoke(eventCode, ApiAction.AUTO_LOGIN)
                }
            })
        }.startGetServiceBackgroundThread(Unit, serviceManager)
    }

    /**
     * 以更新 Token 的方式自動登入
     */
    private fun refreshToken(
        context: Context,
        serviceManager: ServiceManager,
        callback: (() -> Unit)?,
        errorCallback: ((EventCode, ApiAction) -> Unit)?
    ) {

        // Success carries no payload, so the Unit result only triggers callback. Both branches end
        // here, so the same caller callbacks finish either flow.
        RefreshTokenService().apply {
            setResultEvent(object : SimpleImplOnServiceResult<Unit>(context) {
                override fun onCheckResponse(result: Unit) {
                    callback?.invoke()
                }

                // Uses the same error mapping as the check, so callers see the same codes
                // whichever step failed.
                override fun onCheckServerError(error: ErrorResponse.Error) {
                    super.onCheckServerError(error)
                    errorCallback?.invoke(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
                }

                override fun onCheckException(exception: Exception) {
                    super.onCheckException(exception)
                    val eventCode = when (exception) {
                        is UnknownHostException -> EventCode.NETWORK_ERROR
                        else -> EventCode.NOT_ACTION
                    }
                    errorCallback?.invoke(eventCode, ApiAction.AUTO_LOGIN)
                }
            })
        }.startGetServiceBackgroundThread(Unit, serviceManager)
    }
}
