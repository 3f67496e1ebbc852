/*
 * Requests and checks SMS verification codes for a phone number, and keeps a class-wide set of
 * OnSmsMessageReceived observers. Each request method creates a new service and attaches an
 * anonymous SimpleImplOnServiceResult before starting the request with the given ServiceManager.
 * That handler maps server error codes and exceptions to an EventCode for errorCallback and sends
 * the typed result to callback. The observer set lives in the companion object, so every
 * VerifyManager instance and every Java caller of the static methods share one registry.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.module.callback.OnSmsMessageReceived
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneCheckVerifyCodeService
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneCheckVerifyCodeService.CellphoneCheckVerifyCode
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneGetVerifyCodeService
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneGetVerifyCodeService.CellphoneGetVerifyCode
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneGetVerifyCodeService.Param
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException

class VerifyManager {
    companion object {
        /**
         * Backed by a LinkedHashSet, so adding an equal observer twice keeps one entry and
         * iteration follows insertion order.
         */
        private var observers = mutableSetOf<OnSmsMessageReceived>()

        @JvmStatic
        fun addObserver(onSmsMessageReceived: OnSmsMessageReceived) {
            observers.add(onSmsMessageReceived)
        }

        /**
         * Removing an observer that was never added does nothing. An observer left registered
         * stays referenced by the companion for as long as the class stays loaded.
         */
        @JvmStatic
        fun removeObserver(onSmsMessageReceived: OnSmsMessageReceived) {
            observers.remove(onSmsMessageReceived)
        }
    }

    /**
     * Checks a code using a caller-built Param, which is passed through unchanged, and sends the
     * result object to callback on success.
     */
    fun sendNewCheckVerifyCodeRequest(
        context: Context,
        serviceManager: ServiceManager,
        param: CellphoneCheckVerifyCodeService.Param,
        callback: ((CellphoneCheckVerifyCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {
        CellphoneCheckVerifyCodeService()
            .apply {
                setResultEvent(object :
                    SimpleImplOnServiceResult<CellphoneCheckVerifyCode>(
                        context
                    ) {
                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)
                        // Only code 2 gets its own event, VERIFY_CODE_WRONG; -1, 9001 and any
                        // other code give SERVER_ERROR.
                        val eventCode = when (error.code) {
                            -1 -> EventCode.SERVER_ERROR
                            2 -> EventCode.VERIFY_CODE_WRONG
                            9001 -> EventCode.SERVER_ERROR
                            else -> EventCode.SERVER_ERROR
                        }
                        errorCallback?.invoke(eventCode)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        // An unresolved host gives NETWORK_ERROR, and every other exception gives
                        // SERVER_ERROR.
                        val eventCode = when (exception) {
                            is UnknownHostException -> {
                                EventCode.NETWORK_ERROR
                            }
                            else -> {
                                EventCode.SERVER_ERROR
                            }
                        }
                        errorCallback?.invoke(eventCode)
                    }

                    override fun onCheckResponse(result: CellphoneCheckVerifyCode) {
                        callback?.invoke(result)
                    }
                })
                startGetServiceBackgroundThread(param, serviceManager)
            }
    }

    /**
     * Takes an AppCompatActivity rather than a plain Context and hands it to the result handler as
     * that handler's context.
     */
    fun sendNewGetVerifyCodeRequest(
        showCountryCode: String,
        cellphone: String,
        activity: AppCompatActivity,
        serviceManager: ServiceManager,
        callback: ((CellphoneGetVerifyCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {
        CellphoneGetVerifyCodeService()
            .apply {
                setResultEvent(object :
                    SimpleImplOnServiceResult<CellphoneGetVerifyCode>(
                        activity
                    ) {
                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)
                        // Code 4 gives GET_VERIFYCODE_FAILED, 5 gives SEND_LETTER_FAILED, 9001
                        // gives WRONG_FORMAT and 3 gives ALREADY_REGISTRY_MOBILE; -1 and unlisted
                        // codes give SERVER_ERROR. Code 9001 means SERVER_ERROR in the check and
                        // phone registration flows, so this map cannot be merged with theirs.
                        val eventCode = when (error.code) {
                            -1 -> EventCode.SERVER_ERROR
                            4 -> EventCode.GET_VERIFYCODE_FAILED
                            5 -> EventCode.SEND_LETTER_FAILED
                            9001 -> EventCode.WRONG_FORMAT
                            3 -> EventCode.ALREADY_REGISTRY_MOBILE
                            else -> EventCode.SERVER_ERROR
                        }
                        errorCallback?.invoke(eventCode)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        // Uses the same exception mapping as the check request:
                        // UnknownHostException gives NETWORK_ERROR, and anything else gives
                        // SERVER_ERROR.
                        val eventCode = when (exception) {
                            is UnknownHostException -> {
                                EventCode.NETWORK_ERROR
                            }
                            else -> {
                                EventCode.SERVER_ERROR
                            }
                        }
                        errorCallback?.invoke(eventCode)
                    }

                    override fun onCheckResponse(result: CellphoneGetVerifyCode) {
                        callback?.invoke(result)
                    }
                })
                // Sends the country code as given. RegisterManager trims leading plus signs before
                // registration, but this call does not, so "+886" goes out with its plus sign.
                startGetServiceBackgroundThread(Param(showCountryCode, cellphone), serviceManager)
            }
    }
}
