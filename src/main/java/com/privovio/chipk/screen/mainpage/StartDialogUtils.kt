/*
 * Queues the prompts that the main screen shows at startup, each wrapped as a DialogItem handed to
 * MainActivityDialogManager and displayed later one after another. addStartDialog waits for a
 * remote config fetch-and-activate to finish, then runs each check in a fixed order. Most checks
 * write their "already shown" marker (a last-shown time, a teaching version or a content hash) in
 * SharedPreferencesManager or NoviceTeaching when the item is queued, not when it is displayed.
 * The time-limit event check reads the auth status asynchronously, and the remaining checks run
 * only in its callback, so their items queue after it; the free-trial item comes later still,
 * after its own service call.
 */
package com.privovio.chipk.screen.mainpage

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.dialog.DialogActivity
import com.privovio.chipk.screen.dialog.DialogType
import com.privovio.chipk.screen.intro.IntroActivity
import com.privovio.chipk.screen.mainpage.event.TimeLimitEventDialogActivity
import com.privovio.mobilebackend.chipk.ChipKService
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager
import module.chipk.NoviceTeaching
import module.chipk.memorycache.AuthStatusCache
import module.limitevent.RegisterFreeTrial
import module.limitevent.TimeLimitEventUtils
import org.koin.core.context.KoinContextHandler

/**
 * MainActivity啟動時要顯示在同一個dialog中的訊息都應該放在這裡
 * 啟動MainActivity時，依據所需要顯示的訊息在 [addStartDialog] 中加入並實作
 * 訊息應依據重要度顯示在前面
 */
fun addStartDialog(
    activity: Activity?,
    isOnRealTime: Boolean,
    isIntroTypeTeach: Boolean
) {
    // A null activity skips everything, so no prompt is queued on this launch.
    activity?.run {
        FirebaseRemoteConfig.getInstance()
            .fetchAndActivate()
            .addOnCompleteListener(
                this,
                object : OnCompleteListener<Boolean> {
                    // Runs whether the fetch succeeded or failed; the task result is not read, so
                    // on failure the config getters below return whatever values were last
                    // activated, or their defaults.
                    override fun onComplete(task: Task<Boolean>) {
                        // Called synchronously and before the event check, so the guide item is
                        // always ahead of every other item queued here.
                        showCustomGroupTeachingIfNeeded(isOnRealTime, isIntroTypeTeach)
                        // The lambda is invoked exactly once on every path of the event check
                        // (success, error or skipped), so these three checks never depend on the
                        // auth status read succeeding.
                        showTimeLimitEventDialogIfNeeded {
                            showRegisterFreeTrialIfNeeded()
                            showDailyNotificationIfNeeded()
                            showNewFeatureDialogIfNeeded()
                        }
                    }
                }
            )
    }
}

/**
 * 非訪客的免費會員若在註冊後的試用期間內，則兌換免費試用，
 * 兌換成功時顯示提示dialog
 */
fun showRegisterFreeTrialIfNeeded() {
    // Yields true only for a free member who is not logged in as a guest.
    Single.zip(
        AuthStatusCache.getMemberAuthStatus(),
        Single.fromCallable {
            SharedPreferencesManager.getInstance().isLoginAsGuest
        },
        BiFunction<MemberAuthStatus, Boolean, Boolean> { memberAuthStatus, isLoginAsGuest ->
            memberAuthStatus.isFree && !isLoginAsGuest
        }
    ).onErrorReturn {
        // Any error reading the auth status or the guest flag becomes false, so no redemption is
        // attempted.
        false
    }.flatMap { giveFreeTrial ->
        var result = Single.just(false)
        if (giveFreeTrial) {
            val memberRegisterTime =
                SharedPreferencesManager.getInstance().memberRegisterTime
            // TextUtils.isDigitsOnly accepts an empty string, so the emptiness test is what
            // rejects a missing time; a digit string too long for Long makes toLong throw, which
            // reaches the onError log below.
            val isNumber = memberRegisterTime.isNotEmpty() && TextUtils.isDigitsOnly(
                memberRegisterTime
            )
            if (isNumber) {
                val registerTime = Calendar.getInstance()
                // The stored time is in seconds, e.g. "1000" becomes 1000000 ms.
                registerTime.timeInMillis = TimeUnit.SECONDS.toMillis(
                    memberRegisterTime.toLong()
                )

                val registerFreeTrial: RegisterFreeTrial = KoinContextHandler.get().get()
                val user: User = KoinContextHandler.get().get()
                // Outside the trial window, result stays Single.just(false) and nothing is queued.
                if (registerFreeTrial.isInDuration(registerTime)) {
                    //觸發這個產品key
                    result = Single.fromCallable {
                        val chipKServerTemplate =
                            SharedPreferencesManager.getInstance().chipKServerTemplate
                        // fromCallable defers this service call until the chain is subscribed; an
                        // exception thrown here skips onSuccess and is logged by onError.
                        ChipKService.getProductKeyIsSuccess(
                            chipKServerTemplate,
                            user.guid,
                            "YOUR_PRODUCT_KEY",
                            user.authToken,
                            user.appId
                        )
                    }.map {
                        // Only the success flag of the response is kept.
                        it.isSuccess
                    }
                }
            }
        }
        result
    }.doOnSuccess {
        // The auth status refresh runs only after a successful redemption; its failure is caught
        // and logged, so the success dialog is still queued.
        if (it) {
            //如果有成功兌換，則要去更新會員身份
            try {
                //這裡可以try catch包住，因為就算失敗就先這樣
                AuthStatusCache.getInstance().refreshData()
            } catch (ex: Throwable) {
                Log.e("StartDialogUtil", "showRegisterFreeTrialIfNeeded: refresh auth status failed", ex)
            }
        }
    }.observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onError = {
                Log.e("StartDialogUtil", "showRegisterFreeTrialIfNeeded: active product key failed", it)
            },
            onSuccess = {
                if (it) {
                    //如果有成功兌換
                    MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
                        // The layout is inflated with no parent, and the dialog's click and
                        // dismiss wiring is built around it below.
                        override fun show(context: Context) {
                            val contentView =
                                LayoutInflater.from(context).inflate(R.layout.dialog_register_free_trial_success, null)

                            // The dismiss listener is what advances MainActivityDialogManager to
                            // the next queued item; without it the queue would stall after this
                            // dialog.
                            val alertDialog = AlertDialog.Builder(context)
                                .setView(contentView)
                                .setOnDismissListener {
                                    //關閉時要顯示下一個dialog
                                    MainActivityDialogManager.popNextDialog()
                                }
                                .create()

                            contentView.findViewById<View>(R.id.i_know_click_register_free_trial_view)
                                .setOnClickListener {
                                    // Dismissing here fires the dismiss listener above, so the
                                    // button also advances the queue.
                                    alertDialog.dismiss()
                                }

                            alertDialog.show()
                            // Makes the window background transparent, so only the inflated
                            // layout's own background is visible.
                            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                    })
                }
            }
        )
}

/**
 * 自訂版導覽功能第一次進app或有更新才要顯示
 */
private fun showCustomGroupTeachingIfNeeded(
    isOnRealTime: Boolean,
    isIntroTypeTeach: Boolean
) {
    // Teaching id 1 is marked as latest before the item is queued, so the guide is not offered
    // again even if the queue is never shown.
    if (NoviceTeaching.getInstance().isNeedNoviceTeaching(1)) {
        NoviceTeaching.getInstance()
            .setNoviceTeachingToLatestVersion(1)

        MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
            override fun show(context: Context) {
                if (isIntroTypeTeach) {
                    // isOnRealTime is passed only to the intro intent; the teach intent ignores
                    // it.
                    startActivityForResult(context, IntroActivity.createTeachIntent(context))
                } else {
                    startActivityForResult(context, IntroActivity.createIntroIntent(context, isOnRealTime))
                }
            }
        })
    }
}

/** 新功能導覽功能第一次進app或有更新才要顯示 */
private fun showNewFeatureDialogIfNeeded() {
    // Same pattern as the custom guide, using teaching id 7.
    if (NoviceTeaching.getInstance().isNeedNoviceTeaching(7)) {
        NoviceTeaching.getInstance()
            .setNoviceTeachingToLatestVersion(7)

        MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
            override fun show(context: Context) {
                startActivityForResult(
                    context,
                    DialogActivity.createIntent(context, DialogType.NewFeature)
                )
            }
        })
    }
}

/** 每日只顯示一次的通知 */
private fun showDailyNotificationIfNeeded(){
    //daily notification
    val sharedPreferencesManager = SharedPreferencesManager.getInstance()
    // The first notification's title, message and button text all come from remote config.
    if (sharedPreferencesManager.isNeedShowDailyNotification()) {
        val notificationTitle = FirebaseRemoteConfig.getInstance()
            .getString(RemoteConfigKey.NotificationTitle.key)
        val notificationMessage = FirebaseRemoteConfig.getInstance()
            .getString(RemoteConfigKey.NotificationMessage.key)
        val notificationConfirm = FirebaseRemoteConfig.getInstance()
            .getString(RemoteConfigKey.NotificationConfirm.key)

        // Queued when at least one of the three texts is non-empty; the empty ones are still
        // passed to the builder as they are.
        if (notificationTitle.isNotEmpty() || notificationMessage.isNotEmpty() || notificationConfirm.isNotEmpty()) {
            SharedPreferencesManager.getInstance()
                .setLastShowDailyNotificationTime(Calendar.getInstance().timeInMillis)
            MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
                override fun show(context: Context) {
                    AlertDialog.Builder(context)
                        .setTitle(notificationTitle)
                        .setMessage(notificationMessage)
                        .setOnDismissListener {
                            //關閉時要顯示下一個dialog
                            MainActivityDialogManager.popNextDialog()
                        }
                        .setPositiveButton(notificationConfirm, null)
                        .show()
                }
            })
        }
    }

    // Checked independently of the first notification, so both can be queued on the same launch.
    if (SharedPreferencesManager.getInstance().isNeedShowDailyNotificationV2()) {
        val showDialog = FirebaseRemoteConfig.getInstance().getString(
            RemoteConfigKey.NotificationV2Image.key
        ).isNotEmpty()
        // The V2 notification is only considered when an image value is configured.
        if (showDialog) {
            val watchOnceMode = FirebaseRemoteConfig.getInstance().getBoolean(
                RemoteConfigKey.NotificationWatchOnce.key
            )
            // In watch-once mode, the image and URL strings are concatenated and hashed; an
            // unchanged pair gives the stored hash and is skipped, while any change to either
            // string gives a new hash, which is saved at once.
            val isDistinctPass = if (watchOnceMode) {
                val contentImage = FirebaseRemoteConfig.getInstance().getString(
                    RemoteConfigKey.NotificationV2Image.key
                )
                val url = FirebaseRemoteConfig.getInstance().getString(
                    RemoteConfigKey.NotificationV2Url.key
                )
                val hashCode = "$contentImage$url".hashCode()
                if (SharedPreferencesManager.getInstance().notificationDistinctHashCode != hashCode) {
                    SharedPreferencesManager.getInstance().notificationDistinctHashCode = hashCode
                    true
                } else {
                    // On this skip path the V2 time is not updated, so the same check runs again
                    // on the next launch.
                    false
                }
            } else {
                // Without watch-once mode, passing the daily check alone is enough.
                true
            }
            if (isDistinctPass) {
                // The V2 time is stored only when the item is actually queued.
                SharedPreferencesManager.getInstance()
                    .setLastShowDailyNotificationV2Time(Calendar.getInstance().timeInMillis)
                MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
                    override fun show(context: Context) {
                        startActivityForResult(
                            context,
                            DialogActivity.createIntent(
                                context,
                                DialogType.NotificationV2
                            )
                        )
                    }
                })
            }
        }
    }
}

/** 限時活動 */
private fun showTimeLimitEventDialogIfNeeded(onCompleteListener:()->Unit) {
    //限時活動
    if (TimeLimitEventUtils.isInDuration() &&
        SharedPreferencesManager.getInstance().isNeedShowTimeLimitEventDialog
    ) {
        // The time is recorded before the auth status is known, so a paid member also uses up this
        // launch's chance for the event dialog.
        SharedPreferencesManager.getInstance()
            .setLastShowTimeLimitEventDialogTime(Calendar.getInstance().timeInMillis)

        // The Disposable is not kept (onSubscribe is empty), so this subscription is never
        // cancelled from here.
        AuthStatusCache.getMemberAuthStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MemberAuthStatus> {
                override fun onSuccess(authStatus: MemberAuthStatus) {
                    // Only free members get the event dialog; paid members fall through to the
                    // continuation.
                    if (authStatus.isFree) {
                        MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
                            override fun show(context: Context) {
                                startActivityForResult(
                                    context,
                                    TimeLimitEventDialogActivity.createIntent(context)
                                )
                            }
                        })
                    }
                    // The continuation is called after queuing, so the event dialog comes before
                    // the prompts it triggers.
                    onCompleteListener()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    Log.e("StartDialogUtils", "get auth status failed!", e)
                    // On error no event dialog is queued, but the remaining checks still run.
                    onCompleteListener()
                }
            })
    }else{
        // Called synchronously when the event is out of its period or already shown for now.
        onCompleteListener()
    }
}
