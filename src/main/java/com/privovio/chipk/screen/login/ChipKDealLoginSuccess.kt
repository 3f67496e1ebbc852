/*
 * Handles a successful login reported by the login library. When the context is an Activity, it
 * stores the member's session and profile data, sets analytics user ids and properties, and
 * rebuilds the permission caches, then closes the activity with RESULT_OK. The reported auth type
 * is adjusted first: MOBILE and COMPUTER pass through, and every other type becomes MOBILE only
 * while the year-end event is running, otherwise FREE. That adjusted type drives the analytics
 * property, the permission cache and whether the server template switches to the VIP URL.
 * Parcelable is implemented with one marker int, so no state travels with an instance.
 */
package com.privovio.chipk.screen.login

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.chipk.ChipKApplication
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import module.SharedPreferencesManager
import module.chipk.FirebaseUserProperty
import module.chipk.FlurryModule
import module.chipk.memorycache.AuthStatusCache
import module.chipk.memorycache.ChipkPickConditionStockCache
import module.flavor.FlavorBehavior
import module.limitevent.YearEndVipActivity
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.java.KoinJavaComponent
import variable.Const
import java.text.SimpleDateFormat
import java.util.Calendar

class ChipKDealLoginSuccess : IDealLoginSuccess {

    private val chipKSharedPreferences by KoinJavaComponent.inject(ChipKSharedPreferences::class.java)
    /**
     * The guid, token, pk and account come from the login library's stored results through this
     * manager, not from the LoginResultInfo argument.
     */
    private val loginResultManager by lazy {
        LoginLibrarySharedPreferenceManager.getInstance(KoinJavaComponent.get(Context::class.java))
    }

    /**
     * For a non-Activity context nothing is stored and nothing is finished.
     */
    override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
        val target = context as? Activity
        target?.apply {
            // Everything is stored before setResult and finish, so the caller already sees the new
            // session when it gets RESULT_OK.
            setLoginResult(loginResultInfo)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setLoginResult(resultInfo: LoginResultInfo) {
        val prefsManager = SharedPreferencesManager.getInstance()
        // Uses the adjusted type, so a FREE login during the year-end event is treated as MOBILE
        // everywhere below.
        val authType = getModifiedAuthType(resultInfo)
        val memberGuid = loginResultManager.memberGuid
        val accessToken = AccessToken(loginResultManager.accessToken).createAuthorizationBearer()
        val memberPk = loginResultManager.memberPk
        val displayName = resultInfo.memberProfileData.nickName
        val memberRegisterTime = resultInfo.memberProfileData.registerTime
        val memberChannelId = resultInfo.memberProfileData.channelId
        // The Facebook image path wins only when isUseFbImage is true; otherwise the uploaded head
        // image is used.
        val headImagePath = when (resultInfo.memberProfileData.isUseFbImage) {
            true -> resultInfo.memberProfileData.fbImagePath
            else -> resultInfo.memberProfileData.headImagePath
        }
        val loginType = resultInfo.loginType
        // Both guest and auto-guest logins count as guest; any other login type does not.
        val isLoginAsGuest = when (loginType) {
            LoginType.GUEST, LoginType.AUTO_GUEST -> {
                true
            }
            else -> {
                false
            }
        }

        val previousMemberGuid = prefsManager.memberGuid
        prefsManager.setMemberGuid(memberGuid)
        prefsManager.setAuthToken(accessToken)
        prefsManager.setMemberPK(memberPk)
        prefsManager.setMemberRegisterTime(memberRegisterTime)
        prefsManager.setIsLoginAsGuest(isLoginAsGuest)
        prefsManager.setMemberChannelId(memberChannelId)
        prefsManager.setUserAccount(loginResultManager.showAccount)
        prefsManager.setHasBindCellphone(resultInfo.memberProfileData.hasBindingCellphone)

        prefsManager.setUserEmail(resultInfo.memberProfileData.loginEmail)

        // Compared against the guid that was stored before setMemberGuid wrote the new one.
        val isSameUser = memberGuid == previousMemberGuid
        // Name and avatar are overwritten only for a different user, or when now is past the last
        // profile change plus one hour. For example, with a change at 10:00, the same user logging
        // in at 10:30 keeps the stored values, and at 11:05 they are replaced.
        val nowTime = Calendar.getInstance()
        val nextTime = Calendar.getInstance()
        nextTime.apply {
            timeInMillis = prefsManager.profileModifyTime
            add(Calendar.HOUR, 1)
        }
        val after1hours = nowTime.after(nextTime)
        if (!isSameUser || after1hours) {
            prefsManager.setMemberName(displayName)
            prefsManager.setAvatarImagePath(headImagePath)
        }

        //Log User
        FlurryAgent.setUserId(memberGuid)

        //Firebase log user ID
        FirebaseAnalytics.getInstance(ChipKApplication.instance).setUserId(memberGuid)

        //Firebase User Property
        when (authType) {
            AuthType.MOBILE -> {
                //APP版用戶
                FirebaseUserProperty.AuthType.AppVersion
            }
            AuthType.COMPUTER -> {
                //電腦版用戶
                FirebaseUserProperty.AuthType.PcVersion
            }
            else -> {
                //一般用戶
                FirebaseUserProperty.AuthType.Normal
            }
        }.setProperty()
        // Takes the guid's final character as a string, so a guid ending in 7 gives the property
        // "7".
        FirebaseUserProperty.GuidType(memberGuid.last().toString()).setProperty()
        FlurryModule.logGuidLastDigit(memberGuid)

        ChipkPickConditionStockCache.InitCache()

        //更新登入使用者的權限
        AuthStatusCache.InitCache()
        // The expiry is kept only to the day, in yyyy/MM/dd form with the app's default locale.
        val expiredTime =
            SimpleDateFormat("yyyy/MM/dd", Const.DEFAULT_LOCALE).format(resultInfo.expiredTime)
        AuthStatusCache.getInstance().setData(authType, expiredTime)

        //init preference
        initPreferences(authType)

        //Init CMoney Server
        val chipKServerName = prefsManager.chipKServerTemplate
        // Runs last, after the auth-dependent preferences, handing the server template, bearer
        // token and guid to the flavor layer.
        FlavorBehavior.setCmoneyData(chipKServerName, accessToken, memberGuid)
    }

    /**
     * MOBILE and COMPUTER are returned unchanged. For example, a FREE or UNKNOWN login becomes
     * MOBILE while the event's duration contains the current time, and FREE otherwise.
     */
    private fun getModifiedAuthType(loginInfo: LoginResultInfo): AuthType {
        return when (loginInfo.authType) {
            AuthType.MOBILE, AuthType.COMPUTER -> {
                //已是 VIP 權限則沿用
                loginInfo.authType
            }
            else -> {
                //其它則以目前是否在年度優惠中為權限判定依據
                val yearEventActivity: YearEndVipActivity =
                    KoinJavaComponent.get(YearEndVipActivity::class.java)
                val now = Calendar.getInstance()
                if (yearEventActivity.isInDuration(now)) AuthType.MOBILE else AuthType.FREE
            }
        }
    }

    /**
     * MOBILE and COMPUTER switch the server template; FREE and UNKNOWN go to resetVipPreferences;
     * any other type changes nothing.
     */
    private fun initPreferences(authType: AuthType) {
        when (authType) {
            AuthType.MOBILE,
            AuthType.COMPUTER -> {
                switchToVipServer()
            }
            AuthType.FREE,
            AuthType.UNKNOWN -> {
                resetVipPreferences()
            }
            else -> {
            }
        }
    }

    /**
     * Copies the stored VIP server URL into the template that server calls are built from.
     */
    private fun switchToVipServer() {
        val prefsManager = SharedPreferencesManager.getInstance()
        val vipServerUrl = prefsManager.vipServerUrl
        chipKSharedPreferences.chipKServerTemplate = vipServerUrl
    }

    private fun resetVipPreferences() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The single 1 acts only as a presence marker for Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<ChipKDealLoginSuccess> {
        override fun createFromParcel(parcel: Parcel): ChipKDealLoginSuccess? {
            // Any non-zero marker yields a fresh instance, and zero yields null.
            return when (parcel.readInt() != 0) {
                true -> {
                    ChipKDealLoginSuccess()
                }
                else -> {
                    null
                }
            }
        }

        override fun newArray(size: Int): Array<ChipKDealLoginSuccess?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChipKDealLoginSuccess> = Creator()
    }
}
