/*
 * Defines each trial-limited feature as an enum constant that holds a member key and a guest key
 * for the trial service, and builds the dialog shown when that feature's trial is used up.
 * useTrial and getRemainingTimes choose between the two keys through getAuthKey, which reads the
 * guest-login flag from SharedPreferencesManager on every call, so a change in login state alters
 * the key sent by later calls. useTrial first reads the member auth status from AuthStatusCache
 * and contacts the trial service only when authType is 0. Each dialog's confirm button opens
 * BaseInAppBillingActivity, but for some features guests get a registration prompt instead.
 */
package com.privovio.chipk.screen.trial

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.mobilebackend.trialService.TrialService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.memorycache.AuthStatusCache
import org.koin.core.context.KoinContextHandler

/**
 * 試用權限種類
 * [key] 會員體系的key
 */
enum class TrialType(private val key:String, private val guestKey:String) {
    /**
     * 看個股
     */
    Stock("67b92be2-f185-4102-95e1-e97efbe2a499","56f27af8-e06b-455a-81de-cb1ec41b7216") {
        // Guests return early with a registration dialog, and everyone else falls through to the
        // upgrade dialog.
        override fun getTrialUnavailableDialog(context: Context): AlertDialog {
            // Defined once and called from both the guest path and the member path, so the limit
            // is logged the same way in both.
            val evGA = {
                FlurryModule.logAchieveTrialLimit("ViewStock")
            }
            if (isGuest()){
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // An empty link means no image is configured, and the branch below then falls back
                // to the bundled drawable and text.
                val link = remoteConfig.getString(RemoteConfigKey.GuestRegistrationImageStock)
                val goRegisterCallback = {
                    FirebaseEvent.GuestTrialLimit.StockViewClick.logEvent()
                }
                val logHitLimit = {
                    FirebaseEvent.GuestTrialLimit.StockViewHitLimit.logEvent()
                    evGA()
                }
                return if (link.isNotEmpty()){
                    // The option callback logs the register click only when its flag is true, and
                    // the trailing lambda logs both the guest hit-limit event and evGA.
                    getImageGuestRegistrationDialog(context, link, {
                        if (it) goRegisterCallback()
                    }) {
                        logHitLimit()
                    }
                } else {
                    // onShowListener does the hit-limit logging, so it happens each time the
                    // dialog is displayed, not when it is built.
                    getLuxuryTrialDialog(context,
                        R.drawable.visitors_alert_eyes,
                        "親愛的用戶\n查看個股次數已達上限！",
                        "註冊會員，即可繼續查看個股。",
                        onOptionClick = { _, b ->
                            if (b) goRegisterCallback()
                        }, onShowListener = {
                            logHitLimit()
                        })
                }
            }
            // Reached only by non-guests; confirming opens the billing screen with this feature's
            // label and true as the third argument.
            val stockDialog = AlertDialog.Builder(context)
                .setTitle("歡樂時光總是過的特別快\n今日已經不能試用囉!")
                .setMessage(
                    "每天不到9塊錢\n就能盡情【查看個股資訊】\n前往升級專業版吧"
                )
                .setPositiveButton(
                    "確定"
                ) { _, _ ->
                    context.startActivity(
                        BaseInAppBillingActivity.createIntent(
                            context,
                            "看個股",
                            true
                        )
                    )
                }.create()
            // Logs the end-of-trial dialog together with evGA, so both are recorded on display
            // rather than on creation.
            stockDialog.setOnShowListener {
                FlurryModule.logEndOfTrialDialog("觸發上限彈窗A", "看個股")
                evGA()
            }
            return stockDialog
        }

    },
    /**
     * 看分點
     */
    ChipAnalysis("04467784-e43c-4ad5-b112-9b01a078a3df","08ada5b2-81f0-4260-9ff6-3e9e776b6de0") {
        override fun getTrialUnavailableDialog(context: Context): AlertDialog {
            val evGA = {
                FlurryModule.logAchieveTrialLimit("Point")
            }
            // Same structure as Stock, but with the broker image key, the trader-chip events and
            // the evGA tag "Point".
            if (isGuest()){
                val remoteConfig = FirebaseRemoteConfig.getInstance()

                val link = remoteConfig.getString(RemoteConfigKey.GuestRegistrationImageBroker)
                val goRegisterCallback = {
                    FirebaseEvent.GuestTrialLimit.TraderChipClick.logEvent()
                }
                val logHitLimit = {
                    FirebaseEvent.GuestTrialLimit.TraderChipHitLimit.logEvent()
                    evGA()
                }
                return if (link.isNotEmpty()){
                    getImageGuestRegistrationDialog(context, link, {
                        if (it) goRegisterCallback()
                    }) {
                        logHitLimit()
                    }
                } else {
                    getLuxuryTrialDialog(context,
                        R.drawable.visitors_alert_stock,
                        "親愛的用戶\n查看分點進出已達上限！",
                        "註冊會員，即可繼續查看分點進出。",
                        onOptionClick = { _, b ->
                            if (b) goRegisterCallback()
                        }, onShowListener = {
                            logHitLimit()
                        })
                }
            }
            val menoDialog = AlertDialog.Builder(context)
                .setTitle("歡樂時光總是過的特別快\n今日已經不能試用囉!")
                .setMessage(
                    "每天不到9塊錢\n就能盡情【探索分點進出】\n前往升級專業版吧"
                )
                .setPositiveButton(
                    "確定"
                ) { _, _ ->
                    context.startActivity(
                        BaseInAppBillingActivity.createIntent(
                            context,
                            "看分點",
                            true
                        )
                    )
                }.create()
            // Unlike Stock, only evGA runs on show; no end-of-trial dialog event is logged.
            menoDialog.setOnShowListener {
                evGA()
            }
            return menoDialog
        }

    },
    /**
     * 看分價量圖
     */
    GroupPriceChart("04467784-e43c-4ad5-b112-9b01a078a3df","08ada5b2-81f0-4260-9ff6-3e9e776b6de0") {
        override fun getTrialUnavailableDialog(context: Context): AlertDialog {
            // Guests get the luxury dialog with its default callbacks, so neither this path nor
            // the member path below logs any event.
            if (isGuest()){
                return getLuxuryTrialDialog(context,
                    R.drawable.visitors_alert_stock,
                    "親愛的用戶\n查看分價量疊圖已達上限！",
                    "註冊會員，即可繼續查看分價量疊圖。")
            }
            // Uses the same billing label as ChipAnalysis but passes false as the third argument.
            val menoDialog = AlertDialog.Builder(context)
                .setTitle("歡樂時光總是過的特別快\n今日已經不能試用囉!")
                .setMessage(
                    "每天不到9塊錢\n就能盡情【分價量疊圖】\n前往升級專業版吧"
                )
                .setPositiveButton(
                    "確定"
                ) { _, _ ->
                    context.startActivity(
                        BaseInAppBillingActivity.createIntent(
                            context,
                            "看分點",
                            false
                        )
                    )
                }.create()
            return menoDialog
        }

    },
    /**
     * K線圖
     */
    KChart("dd6924a6-219b-4dc6-ae6c-cb791d273604","0cd725fe-7089-42a8-803e-36723ca82bbe") {
        override fun getTrialUnavailableDialog(context: Context): AlertDialog {
            // There is no guest branch, so guests and members both see this upgrade dialog, and
            // nothing is logged on show.
            val menoDialog = AlertDialog.Builder(context)
                .setTitle("歡樂時光總是過的特別快\n今日已經不能試用囉!")
                .setMessage(
                    "每天不到9塊錢\n就能盡情【幫個股健檢】\n前往升級專業版吧"
                )
                .setPositiveButton(
                    "確定"
                ) { _, _ ->
                    context.startActivity(
                        BaseInAppBillingActivity.createIntent(
                            context,
                            "個股副圖籌碼建檢",
                            false
                        )
                    )
                }.create()
            return menoDialog

        }
    },
    /**
     * K線圖分價量圖
     */
    KChartSplitPrice("50aa5239-5fba-4904-95de-5d74b2693717","50aa5239-5fba-4904-95de-5d74b2693717") {
        override fun getTrialUnavailableDialog(context: Context): AlertDialog {
            val menoDialog = AlertDialog.Builder(context)
                .setTitle("歡樂時光總是過的特別快\n今日已經不能試用囉!")
                .setMessage(
                    "每天不到10塊錢\n就能盡情【瀏覽日K分價量】\n前往升級專業版吧"
                )
                .setPositiveButton(
                    "確定"
                ) { _, _ ->
                    FirebaseEvent.KChartSplitVolume.GoToUpgrade.logEvent()
                    // The GoToUpgrade event is logged before the billing screen starts, so every
                    // confirm is counted.
                    context.startActivity(
                        BaseInAppBillingActivity.createIntent(
                            context,
                            "個股副圖籌碼建檢",
                            false
                        )
                    )
                }.create()
            return menoDialog
        }
    }
    ;


    /**
     * Each constant supplies its own dialog, and all constants share the key selection and trial
     * calls below.
     */
    abstract fun getTrialUnavailableDialog(context: Context):AlertDialog

    /**
     * Evaluated on every call, so it follows the current guest flag, for example guestKey right
     * after a guest login.
     */
    private fun getAuthKey():String {
        return if (isGuest()){
            guestKey
        } else {
            key
        }
    }

    /**
     * Protected so the constant bodies can call it; the flag is read fresh each time rather than
     * cached.
     */
    protected fun isGuest():Boolean{
        val sharedPreference = SharedPreferencesManager.getInstance()
        return sharedPreference.isLoginAsGuest
    }


    /**
     * 使用次數
     * @return true表可以使用，false表達到上限
     */
    fun useTrial(guid:String):Single<Boolean>{
        // Resolved from the global Koin context when called, so Koin must be started before any
        // trial check runs.
        val trialService = KoinContextHandler.get().get<TrialService>()
        // The auth status is fetched before any trial call, so the service is skipped for members
        // who are not free.
        return AuthStatusCache.getMemberAuthStatus()
            .map {
                // Only authType 0 counts as free. For example, authType 2 maps to false, and the
                // flatMap below emits Single.just(true).
                it.authType == 0
            }.flatMap { isFreeMember ->
                if (isFreeMember){
                    // Free members call the service's useTrial with the guest or member key, and
                    // the response's hasTrialAuth becomes the result, with false meaning the limit
                    // has been reached.
                    trialService.useTrial(getAuthKey(),guid = guid)
                        .map {
                            it.hasTrialAuth
                        }
                }else {
                    Single.just(true)
                }
            }
    }

    /**
     * 檢查是否還有剩餘次數
     * @return true表還有剩餘
     */
    fun hasRemainingTimes(guid:String):Single<Boolean> =
        getRemainingTimes(guid).map { it > 0 }

    /**
     * Unlike useTrial, this always asks the service whatever the auth type; hasRemainingTimes maps
     * the count to count > 0, so 0 gives false and 3 gives true.
     */
    fun getRemainingTimes(guid:String):Single<Int>{
        return KoinContextHandler.get().get<TrialService>()
            .getRemainingTimes(getAuthKey(), guid)
            .map { it.remainingTimes }
    }

}
