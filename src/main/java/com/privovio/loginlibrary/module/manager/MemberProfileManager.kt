/*
 * Keeps a cached MemberProfileData and refreshes it from two provider calls, one for the full
 * member profile and one for cellphone account info. Each success callback merges the result into
 * the cached value through update and assigns the outcome before notifying the caller, so the
 * caller reads refreshed data. Errors leave the cache untouched. updateFromSharedPreferences
 * replaces the cache wholesale instead of merging.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context

import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneAccountInfoService
import com.privovio.loginlibrary.module.variable.MemberProfileData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 會員資料 Manager
 */
class MemberProfileManager(
    private val memberProfileProvider: MemberProfileProvider = MemberProfileDataProvider()
) {
    /**
     * Volatile makes each assignment visible to readers on other threads, which matters if a
     * provider callback runs on a different thread. The setter is private, so only the three
     * methods here replace the value.
     */
    @Volatile
    internal var memberProfileData: MemberProfileData = MemberProfileData()
        private set

    /**
     * 從 service 取得 member profile，並更新 memberProfileData
     */
    fun getMemberProfileFromService(
        context: Context,
        serviceManager: ServiceManager,
        callback: (() -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        memberProfileProvider.getMemberProfileFromService(
            context,
            serviceManager,
            callback = {
                memberProfileData = memberProfileData.update(it)
                callback?.invoke()
            },
            errorCallback
        )
    }

    /**
     * 取得手機帳號資訊，並更新 memberProfileData
     * @param context Context (Application 可)
     * @param callback 取得完成，call back 給外部
     * @param errorCallback 取得有問題的話，透過 call back 給外部
     */
    fun getCellPhoneAccountInfo(
        context: Context,
        serviceManager: ServiceManager,
        callback: ((CellphoneAccountInfoService.AccountInfo) -> Unit)? = null,
        errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    ) {
        memberProfileProvider.getCellPhoneAccountInfo(
            context,
            serviceManager,
            callback = { cellphoneAccountInfo ->
                memberProfileData = memberProfileData.update(cellphoneAccountInfo)
                callback?.invoke(cellphoneAccountInfo)
            },
            errorCallback
        )
    }

    /**
     * Overwrites the cached profile with data as given, without merging, so any fields fetched
     * earlier are dropped.
     */
    internal fun updateFromSharedPreferences(data: MemberProfileData) {
        memberProfileData = data
    }
}
