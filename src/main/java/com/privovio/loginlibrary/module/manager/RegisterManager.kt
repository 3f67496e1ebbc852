/*
 * Validates registration input and sends phone or email registration requests, turning each
 * service outcome into caller callbacks. The input checks return a RegisterCheckInputResult of
 * three flags: account format, password format, and whether the two password entries match. Each
 * send method builds a new service object and attaches an anonymous SimpleImplOnServiceResult
 * before starting the request with a parameter object and the supplied ServiceManager. That
 * handler maps server error codes and exceptions to EventCode values for errorCallback and sends
 * success to callback.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneRegisterMemberService
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneRegisterMemberService.CellphoneRegister
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneRegisterMemberService.RegistryParam
import com.privovio.loginlibrary.module.service.mobileservice.normal.EmailRegistryService
import com.privovio.loginlibrary.module.service.mobileservice.normal.EmailRegistryService.EmailRegister
import com.privovio.loginlibrary.module.service.mobileservice.normal.EmailRegistryService.Param
import com.privovio.loginlibrary.module.variable.RegisterCheckInputResult
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.Tools
import java.net.UnknownHostException

class RegisterManager {
    var onRegisterResultListener: OnRegisterResultListener? = null
    /**
     * Defaults to CELLPHONE until the caller assigns another RegisterType.
     */
    var registerType: RegisterType = RegisterType.CELLPHONE

    /**
     * Builds the result from Tools.isPhone on the account plus the two password flags;
     * checkPasswordAndAgain is evaluated twice, once for each flag.
     */
    fun checkCellphoneInput(account: String, password: String, passwordAgain: String): RegisterCheckInputResult =
        RegisterCheckInputResult(
            Tools.isPhone(account),
            checkPasswordAndAgain(password, passwordAgain).first,
            checkPasswordAndAgain(password, passwordAgain).second
        )

    /**
     * Gives the same three-flag result as checkCellphoneInput, except that the account flag comes
     * from Tools.isEmail.
     */
    fun checkEmailInput(account: String, password: String, passwordAgain: String): RegisterCheckInputResult =
        RegisterCheckInputResult(
            Tools.isEmail(account),
            checkPasswordAndAgain(password, passwordAgain).first,
            checkPasswordAndAgain(password, passwordAgain).second
        )

    /**
     * The first flag is the Tools.isPassword format check. The second is exact, case-sensitive
     * string equality, so "Abc1" against "abc1" gives false. The two flags are independent: a
     * mismatched pair can still have the first flag true.
     */
    private fun checkPasswordAndAgain(password: String, passwordAgain: String): Pair<Boolean, Boolean> {
        return Pair(Tools.isPassword(password), password == passwordAgain)
    }

    /**
     * Registers by phone: on success the result object reaches callback, and on a server error or
     * exception errorCallback receives a mapped EventCode. Either callback may be null, in which
     * case that outcome is dropped.
     */
    fun sendCellphoneRegistryRequest(
        showCountryCode: String,
        cellphone: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((CellphoneRegister) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {
        CellphoneRegisterMemberService()
                .apply {
                    setResultEvent(object :
                        SimpleImplOnServiceResult<CellphoneRegister>(
                            context
                        ) {
                        // Calls the base handler first, then maps the code. Only 3 yields
                        // ALREADY_REGISTRY_MOBILE; -1, 2, 5, 6, 9001 and every other code all give
                        // SERVER_ERROR.
                        override fun onCheckServerError(error: ErrorResponse.Error) {
                            super.onCheckServerError(error)
                            val eventCode = when (error.code) {
                                -1 -> EventCode.SERVER_ERROR
                                2 -> EventCode.SERVER_ERROR
                                3 -> EventCode.ALREADY_REGISTRY_MOBILE
                                5 -> EventCode.SERVER_ERROR
                                6 -> EventCode.SERVER_ERROR
                                9001 -> EventCode.SERVER_ERROR
                                else -> EventCode.SERVER_ERROR
                            }
                            errorCallback?.invoke(eventCode)
                        }

                        override fun onCheckException(exception: Exception) {
                            super.onCheckException(exception)
                            // An UnknownHostException, thrown when a host name cannot be resolved,
                            // becomes NETWORK_ERROR; any other exception, such as a socket
                            // timeout, is reported as SERVER_ERROR.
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

                        override fun onCheckResponse(result: CellphoneRegister) {
                            callback?.invoke(result)
                        }
                    })
                    // Strips every leading plus sign from the country code, so "+886" is sent as
                    // "886" and "++1" as "1"; the handler above is already attached when this call
                    // starts the request.
                    startGetServiceBackgroundThread(RegistryParam(showCountryCode.trimStart('+'), cellphone, password), serviceManager)
                }
    }

    /**
     * Unlike the phone flow, success is reported to callback as an EventCode rather than as the
     * service result.
     */
    fun sendEmailRegistryRequest(
        account: String,
        password: String,
        context: Context,
        serviceManager: ServiceManager,
        callback: ((EventCode) -> Unit)?,
        errorCallback: ((EventCode) -> Unit)?
    ) {
        EmailRegistryService().apply {
            setResultEvent(object :
                SimpleImplOnServiceResult<EmailRegister>(
                    context
                ) {
                override fun onCheckServerError(error: ErrorResponse.Error) {
                    super.onCheckServerError(error)
                    // Codes 4, 6 and 11 all map to ALREADY_REGISTRY_EMAIL, 2 to
                    // EMAIL_CHECKING_FAILURE and 10 to IS_IN_BLACKLIST; anything else, including
                    // -1, falls through to SERVER_ERROR.
                    val eventCode = when (error.code) {
                        2 -> EventCode.EMAIL_CHECKING_FAILURE
                        4 -> EventCode.ALREADY_REGISTRY_EMAIL
                        6 -> EventCode.ALREADY_REGISTRY_EMAIL
                        10 -> EventCode.IS_IN_BLACKLIST
                        11 -> EventCode.ALREADY_REGISTRY_EMAIL
                        else -> EventCode.SERVER_ERROR
                    }
                    errorCallback?.invoke(eventCode)
                }

                override fun onCheckException(exception: Exception) {
                    super.onCheckException(exception)
                    // Uses the same exception mapping as the phone flow: an unresolved host gives
                    // NETWORK_ERROR, and every other exception gives SERVER_ERROR.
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

                override fun onCheckResponse(result: EmailRegister) {
                    // The EmailRegister result is discarded, and callback always receives the
                    // fixed REGISTRY_EMAIL_SUCCESS code.
                    callback?.invoke(EventCode.REGISTRY_EMAIL_SUCCESS)
                }
            })
            // Passes account and password unmodified; checkEmailInput is not invoked here, so
            // format checking is left to the caller.
            startGetServiceBackgroundThread(Param(account, password), serviceManager)
        }
    }
}
