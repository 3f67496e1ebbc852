/*
 * Lets host code attach a LoginEventListener to LoggerAdapter, or detach it, and performs logout.
 * Logout resets both stored login types to DEFAULT at once. It then clears the tokens and revokes
 * the refresh token in a background coroutine, so logOut returns before that work finishes.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 登入模組輔助工具類別
 */
object LoginHelper {
    /**
     * 註冊登入事件監聽器
     *
     * @param listener [LoginEventListener]
     */
    @JvmStatic
    fun registerEventListener(listener: LoginEventListener) {
        LoggerAdapter.registerListener(listener)
    }

    /**
     * 移除事件監聽器
     */
    @JvmStatic
    fun removeEventListener() {
        LoggerAdapter.removeListener()
    }

    /**
     * 登出
     *
     * - 將記錄的上次登入類型刪除
     *
     * - 將儲存的產生的Token全部刪除
     *
     * @param context [Context]
     */
    @JvmStatic
    fun logOut(context: Context) {
        val sharedPreferenceManager =
                LoginLibrarySharedPreferenceManager.getInstance(context)
        // Both login-type resets run synchronously on the caller's thread, before the coroutine is
        // launched.
        sharedPreferenceManager.nowLoginType = LoginType.DEFAULT
        sharedPreferenceManager.latestLoginType = LoginType.DEFAULT
        // GlobalScope ties this work to no lifecycle, so it keeps running after the caller goes
        // away.
        GlobalScope.launch {
            //read refresh token
            val setting: Setting = KoinJavaComponent.getKoin().get(BACKEND2_SETTING)
            // The token must be read before clear(), because clear() sets refreshToken to an empty
            // string.
            val refreshToken = setting.refreshToken
            //clear all token
            setting.clear()

            //call api to revoke refresh token
            if (refreshToken.isBlank()) {
                //there is nothing to do
            } else {
                // Runs only for a non-blank token; the local tokens have already been cleared,
                // whatever this call returns.
                KoinJavaComponent.getKoin().get<IdentityProviderWeb>().revokeToken(refreshToken)
            }
        }
    }
}
