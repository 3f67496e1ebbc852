/*
 * Shows a screen with one switch for forum post-follow notifications and keeps it in sync with the
 * server. On every resume it loads the current state through NotificationApi. While that request
 * runs, the switch listener is detached so that setting isChecked from code is not sent back as a
 * user change. The listener is put back on both success and error. A user toggle goes to
 * followPostStateChanged, which sends the new value and logs it once the server accepts it. Both
 * requests share one CompositeDisposable, which is disposed in onDestroy.
 */
package com.privovio.chipk.screen.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.chipk.R
import com.privovio.chipk.utils.initLayoutEnableSettingNotificationViewStub
import com.privovio.chipk.utils.refreshLayoutEnabledSettingNotificationVisibility
import com.privovio.mobilebackend.notification.NotificationApi
import com.privovio.mobilebackend.notification.model.ParamSetIsNeedPushByPushType
import com.privovio.mobilebackend.notification.model.PushType
import com.privovio.mobilebackend.notification.model.RequestGetIsNeedPushListByPushType
import com.privovio.mobilebackend.notification.model.ResponseGetIsNeedPushListByPushType

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.ProgressDialogFragment
import module.flavor.FlavorBehavior

import org.koin.android.ext.android.inject

/**
 * The layout id goes to the AppCompatActivity constructor, so the layout is inflated during
 * super.onCreate and findViewById works right after that call.
 */
class NotificationSettingActivity : AppCompatActivity(R.layout.activity_notification_setting) {
    //by koin : 提醒設定相關api
    private val notificationApi: NotificationApi by inject()
    //rx訂閱管理者
    private val disposables = CompositeDisposable()
    //追蹤文章通知狀態變更監聽器
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        followPostStateChanged(isChecked)
    }

    companion object{
        /**
         * Built lazily on the first log call from the class's simple name.
         */
        private val TAG by lazy { NotificationSettingActivity::class.java.simpleName }

        /**
         * 建立intent
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context,NotificationSettingActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //返回
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }
        // The listener is attached here first; each fetch from onResume then detaches it and
        // reattaches it around the server load.
        findViewById<Switch>(R.id.follow_post_switch)
            .setOnCheckedChangeListener(checkedChangeListener)

        //initViews
        initLayoutEnableSettingNotificationViewStub(
            viewStub = findViewById<ViewStub>(R.id.enable_setting_notification_viewStub),
            showEvent = FirebaseEvent.AppNotificationSetting.Show.NotificationSetting(),
            clickEvent = FirebaseEvent.AppNotificationSetting.Click.NotificationSetting()
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reloads the server state, and
        // each call shows its own progress dialog.
        fetchFollowStateSetting()

        //refresh
        val viewStub = findViewById<ViewStub?>(R.id.enable_setting_notification_viewStub)
        val view = viewStub ?: findViewById<ConstraintLayout>(R.id.enable_app_setting_notification_constraintLayout)
        refreshLayoutEnabledSettingNotificationVisibility(view)
    }

    /**
     * 取得文章追蹤通知設定狀態
     */
    private fun fetchFollowStateSetting(){
        // A new dialog is made for each fetch; it is shown in onSubscribe and dismissed in both
        // onSuccess and onError.
        val progressDialogFragment = ProgressDialogFragment.newInstance("載入設定")
        //api param
        val targets = listOf(PushType.ForumNotification)
        val memberGuid = SharedPreferencesManager.getInstance().memberGuidOrEmpty
        val authToken = SharedPreferencesManager.getInstance().authTokenOrEmpty
        val appId = FlavorBehavior.appId
        // The same value is sent as appServiceId in followPostStateChanged.
        val customArea = 0
        // The arguments are positional, so their order must match the request constructor.
        val param = RequestGetIsNeedPushListByPushType(
            targets,memberGuid,authToken,appId,customArea
        )

        // Only the callbacks are moved to the main thread, which they need because they touch
        // views and show dialogs.
        notificationApi
            .getIsNeedPushListByPushType(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ResponseGetIsNeedPushListByPushType> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                    // Detaching here stops the isChecked assignment in onSuccess from firing
                    // followPostStateChanged and sending the loaded value straight back to the
                    // server.
                    findViewById<Switch>(R.id.follow_post_switch)
                        .setOnCheckedChangeListener(null)

                    progressDialogFragment.show(supportFragmentManager, ProgressDialogFragment.TAG)
                }

                override fun onSuccess(t: ResponseGetIsNeedPushListByPushType) {
                    //取出追蹤文章通知狀態
                    val followPostNotificationState = t.result.find {
                        // Only the first ForumNotification entry is used; if there is none, the
                        // switch keeps its current position.
                        PushType.ForumNotification == it.pushTargetType
                    }

                    //依照ui呈現
                    followPostNotificationState?.let {
                        findViewById<Switch>(R.id.follow_post_switch).isChecked = it.isNeedPush
                    }

                    // The listener is reattached only after the state is set, so from here on only
                    // real taps reach the server.
                    findViewById<Switch>(R.id.follow_post_switch)
                        .setOnCheckedChangeListener(checkedChangeListener)

                    progressDialogFragment.dismiss()
                }

                // On failure the switch keeps its previous position, and the listener is restored
                // so the user can still toggle it.
                override fun onError(e: Throwable) {
                    Log.e(TAG,"onError: ",e)

                    findViewById<Switch>(R.id.follow_post_switch)
                        .setOnCheckedChangeListener(checkedChangeListener)

                    progressDialogFragment.dismiss()
                }
            })
    }

    override fun onDestroy() {
        // Disposing cancels an in-flight fetch or update, so its callbacks no longer reach this
        // activity's views after it is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * 追蹤文章通知狀態變更(更新server設定)
     *
     * @param isEnabledFollowPostNotification 是否開啟追蹤文章通知
     */
    private fun followPostStateChanged(isEnabledFollowPostNotification:Boolean){
        //api param
        val type = PushType.ForumNotification
        val memberGuid = SharedPreferencesManager.getInstance().memberGuidOrEmpty
        val authToken = SharedPreferencesManager.getInstance().authTokenOrEmpty
        val appId = FlavorBehavior.appId
        val customArea = 0
        // If this update fails, the error is only logged and the switch stays at the user's
        // choice.
        val param = ParamSetIsNeedPushByPushType(
            pushTargetType = type,
            isNeedPush = isEnabledFollowPostNotification,
            guid = memberGuid,
            authToken = authToken,
            appId = appId,
            appServiceId = customArea
        )
        // No observeOn here, because these callbacks only log and never touch views.
        notificationApi
            .setIsNeedPushByPushType(param)
            .subscribe(
                Consumer {
                    // The analytics event is logged only after the server accepts the change.
                    FlurryModule.logFollowPostNotificationStateChanged(isEnabledFollowPostNotification)
                },
                Consumer{
                    Log.e(TAG,"onError: ",it)
                }
            )
            .addTo(disposables)
    }
}
