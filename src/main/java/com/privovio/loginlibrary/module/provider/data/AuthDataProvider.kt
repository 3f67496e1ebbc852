/*
 * Requests an authorization from AuthService and turns the outcome into two optional callbacks:
 * the Authorization on success, or an EventCode paired with ApiAction.GET_AUTH on failure. Each
 * failure override first calls the base handler's hook and then reports its mapped code.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.normal.AuthService
import com.privovio.loginlibrary.module.service.mobileservice.normal.AuthService.Authorization
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException

/**
 * 取得授權碼
 */
internal class AuthDataProvider : AuthProvider {
    override fun getAuthFromService(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((Authorization) -> Unit)?,
        errorCallback: ((EventCode, ApiAction) -> Unit)?
    ) {
        // Unit is passed as the request parameter, together with the caller's serviceManager.
        AuthService().apply {
            setResultEvent(object : SimpleImplOnServiceResult<Authorization>(context) {
                // A server-reported error always maps to GET_AUTH_FAILED.
                override fun onCheckServerError(error: ErrorResponse.Error) {
                    super.onCheckServerError(error)
                    errorCallback?.invoke(EventCode.GET_AUTH_FAILED, ApiAction.GET_AUTH)
                }

                override fun onCheckException(exception: Exception) {
                    super.onCheckException(exception)
                    // Maps by exception type: UnknownHostException becomes NETWORK_ERROR,
                    // ServerException becomes GET_AUTH_FAILED (the same code as a server error),
                    // and any other exception type becomes SERVER_ERROR.
                    val eventDeCode = when (exception) {
                        is UnknownHostException -> EventCode.NETWORK_ERROR
                        is ServerException -> EventCode.GET_AUTH_FAILED
                        else -> EventCode.SERVER_ERROR
                    }
                    errorCallback?.invoke(eventDeCode, ApiAction.GET_AUTH)
                }

                override fun onCheckResponse(result: Authorization) {
                    callback?.invoke(result)
                }
            })
        }.startGetServiceBackgroundThread(Unit, serviceManager)
    }
}
