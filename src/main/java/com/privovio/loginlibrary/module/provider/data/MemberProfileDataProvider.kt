/*
 * Fetches the member profile and the cellphone account info. Both requests use the same pattern:
 * attach a SimpleImplOnServiceResult listener to a new service, then start it with the caller's
 * ServiceManager and Unit as the parameter. Results go to callback, and failures go to
 * errorCallback as an EventCode plus the ApiAction of the request. The profile request also checks
 * a successful response by its response code before accepting it. The account-info request maps
 * specific server error codes to distinct events.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context

import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.response.ErrorResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneAccountInfoService
import com.privovio.loginlibrary.module.service.mobileservice.normal.MemberProfileService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

import java.net.UnknownHostException

class MemberProfileDataProvider : MemberProfileProvider {
    override fun getMemberProfileFromService(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((MemberProfileService.MemberProfile) -> Unit)?,
        errorCallback: ((errorCode: EventCode, fromApi: ApiAction) -> Unit)?
    ) {
        val memberProfileService = MemberProfileService()
            .apply {
                setResultEvent(object :
                    SimpleImplOnServiceResult<MemberProfileService.MemberProfile>(context) {
                    override fun onCheckResponse(result: MemberProfileService.MemberProfile) {
                        // Receiving a response is not enough on its own: only responseCode 1
                        // counts as success. Any other value, such as 0, is reported as
                        // GET_MEMBERPROFILE_FAILED, and callback is not called.
                        val responseCode = result.responseCode
                        if (responseCode == 1) {
                            callback?.invoke(result)
                        }else{
                            errorCallback?.invoke(EventCode.GET_MEMBERPROFILE_FAILED, ApiAction.GET_MEMBER_PROFILE)
                        }
                    }

                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)

                        // Every server error gives the same event here, so the error's code is not
                        // distinguished.
                        errorCallback?.invoke(EventCode.GET_MEMBERPROFILE_FAILED, ApiAction.GET_MEMBER_PROFILE)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)

                        // For exceptions other than UnknownHostException the fallback is
                        // GET_MEMBERPROFILE_FAILED, not the SERVER_ERROR that the login methods
                        // use.
                        var code = EventCode.GET_MEMBERPROFILE_FAILED

                        when (exception) {
                            is UnknownHostException -> {
                                code = EventCode.NETWORK_ERROR
                            }
                        }

                        errorCallback?.invoke(code, ApiAction.GET_MEMBER_PROFILE)
                    }
                })
            }
        // Unit is passed because this request takes no input. The profile arrives only through the
        // callbacks.
        memberProfileService.startGetServiceBackgroundThread(Unit, serviceManager)
    }

    override fun getCellPhoneAccountInfo(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((CellphoneAccountInfoService.AccountInfo) -> Unit)?,
        errorCallback: ((errorCode: EventCode, fromApi: ApiAction) -> Unit)?
    ) {
        val service = CellphoneAccountInfoService()
            .apply {
                setResultEvent(object : SimpleImplOnServiceResult<CellphoneAccountInfoService.AccountInfo>(context) {
                    override fun onCheckResponse(result: CellphoneAccountInfoService.AccountInfo) {
                        callback?.invoke(result)
                    }

                    override fun onCheckServerError(error: ErrorResponse.Error) {
                        super.onCheckServerError(error)
                        // Codes -1 and 2 give the same event as the else branch,
                        // GET_ACCOUNT_INFO_FAILED. Only 9001, 3 and 101 produce distinct events;
                        // for example, 101 gives INCORRECT_IDENTITY_RECOGNITION and 9001 gives
                        // ARGUMENTS_WRONG_ACCOUNT_INFO.
                        val errorcode = when(error.code){
                            -1 ->EventCode.GET_ACCOUNT_INFO_FAILED
                            9001 ->EventCode.ARGUMENTS_WRONG_ACCOUNT_INFO
                            3 ->EventCode.GET_LOGIN_ACCOUNT_FAILED
                            2 ->EventCode.GET_ACCOUNT_INFO_FAILED
                            101 ->EventCode.INCORRECT_IDENTITY_RECOGNITION
                            else ->{
                                EventCode.GET_ACCOUNT_INFO_FAILED
                            }
                        }
                        // Every mapped code is tagged GET_ACCOUNT_INFO, so callers tell this
                        // request's failures apart by the action and the specific event.
                        errorCallback?.invoke(errorcode, ApiAction.GET_ACCOUNT_INFO)
                    }

                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)

                        // Unlike the profile request, a non-network exception here falls back to
                        // SERVER_ERROR.
                        var code = EventCode.SERVER_ERROR
                        when (exception) {
                            is UnknownHostException -> {
                                code = EventCode.NETWORK_ERROR
                            }
                        }
                        errorCallback?.invoke(code, ApiAction.GET_ACCOUNT_INFO)
                    }

                })
            }
        // Started with Unit because the account-info request takes no parameters. The outcome
        // reaches the caller only through the callbacks.
        service.startGetServiceBackgroundThread(Unit, serviceManager)
    }
}
