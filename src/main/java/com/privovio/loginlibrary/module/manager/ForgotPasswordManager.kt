/*
 * Sends forgot-password requests by email or by cellphone through service objects and maps their
 * outcomes to EventCode values. Each request builds a new service, attaches a result handler based
 * on SimpleImplOnServiceResult, and only then starts the service on a background thread. Server
 * errors become ALREADY_APPLIED, an UnknownHostException becomes NETWORK_ERROR, and any other
 * exception becomes SERVER_ERROR.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneForgotPasswordService
import com.privovio.loginlibrary.module.service.mobileservice.normal.ForgotPasswordService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException

class ForgotPasswordManager {
    /**
     * 寄信
     */
    var onForgotPasswordResultListener: OnForgotPasswordResultListener? = null

    /**
     * 寄送Email忘記密碼
     *
     * @param account email帳號
     * @param context Context
     */
    fun sendEmailRequest(
        account: CharSequence,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((EventCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {
        // Each call builds its own service and handler, so results from one request reach only
        // that call's lambdas.
        val forgotPasswordService = ForgotPasswordService()
        forgotPasswordService.setResultEvent(object :
            SimpleImplOnServiceResult<ForgotPasswordService.EmailForgotPassword>(
                context
            ) {
            override fun onCheckServerError(error: ErrorResponse.Error) {
                // The base handling runs first, then errorCallback; every server error maps to
                // ALREADY_APPLIED, whatever its content.
                super.onCheckServerError(error)
                errorCallback?.invoke(EventCode.ALREADY_APPLIED)
            }

            override fun onCheckException(ex: Exception) {
                super.onCheckException(ex)
                // Example: with no network the host lookup throws UnknownHostException, which
                // gives NETWORK_ERROR; a socket timeout or any other exception gives SERVER_ERROR.
                val eventCode = if (ex is UnknownHostException) {
                    EventCode.NETWORK_ERROR
                } else {
                    EventCode.SERVER_ERROR
                }
                errorCallback?.invoke(eventCode)
            }

            override fun onCheckResponse(response: ForgotPasswordService.EmailForgotPassword) {
                // The response is not checked here, unlike in the cellphone path, so any parsed
                // response counts as success.
                callback?.invoke(EventCode.GET_FORGOTPASSWORD_EMAIL_LINK)
            }
        })
        forgotPasswordService.startGetServiceBackgroundThread(account.toString(), serviceManager)
    }

    /**
     * 寄送手機忘記密碼
     *
     * @param account 手機帳號
     * @param countryCode 手機國別
     * @param context Context
     */
    fun sendCellPhoneRequest(
        account: CharSequence,
        countryCode: CharSequence,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((EventCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {
        // The country code and the number go into the request as separate fields.
        val parameter =
            CellphoneForgotPasswordService.CellPhoneForgotPasswordParam(
                countryCode.toString(),
                account.toString()
            )
        val cellphoneForgotPasswordService = CellphoneForgotPasswordService()
        cellphoneForgotPasswordService.setResultEvent(object :
            SimpleImplOnServiceResult<CellphoneForgotPasswordService.CellphoneForgotPassword>(
                context
            ) {
            override fun onCheckServerError(error: ErrorResponse.Error) {
                super.onCheckServerError(error)
                errorCallback?.invoke(EventCode.ALREADY_APPLIED)
            }

            override fun onCheckException(ex: Exception) {
                super.onCheckException(ex)
                val eventCode = if (ex is UnknownHostException) {
                    EventCode.NETWORK_ERROR
                } else {
                    EventCode.SERVER_ERROR
                }
                errorCallback?.invoke(eventCode)
            }

            override fun onCheckResponse(response: CellphoneForgotPasswordService.CellphoneForgotPassword) {
                //寄送忘記密碼認證信失敗時不回呼
                if (!response.isSuccess) return
                callback?.invoke(EventCode.GET_FORGOTPASSWORD_CELLPHONE_LINK)
            }
        })
        // This service takes the parameter object, while the email request passes the account
        // string directly.
        cellphoneForgotPasswordService.startGetServiceBackgroundThread(
            parameter,
            serviceManager
        )
    }
}
