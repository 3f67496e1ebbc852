/*
 * Contract for two asynchronous lookups through a ServiceManager: cellphone account info as a
 * CellphoneAccountInfoService.AccountInfo, and the member profile as a
 * MemberProfileService.MemberProfile. Neither takes any identifier beyond the Context, and both
 * report failure as an EventCode with an ApiAction.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneAccountInfoService
import com.privovio.loginlibrary.module.service.mobileservice.normal.MemberProfileService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

interface MemberProfileProvider {

    fun getCellPhoneAccountInfo(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((CellphoneAccountInfoService.AccountInfo) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )

    /**
     * Both callbacks default to null, so callers may omit either one.
     */
    fun getMemberProfileFromService(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((MemberProfileService.MemberProfile) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )
}
