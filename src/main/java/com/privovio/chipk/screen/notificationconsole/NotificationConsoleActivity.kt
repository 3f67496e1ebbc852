/*
 * Screen that lists notification settings. The view model's state stream feeds a ViewItemAdapter,
 * and row actions come back through onViewAction, which either opens a monitor settings screen or
 * logs the change and passes it to the view model for that push type. A view stub prompts the user
 * to enable the phone's notification setting and is refreshed on every resume. The state
 * subscription is held in a CompositeDisposable, set up in onCreate and disposed in onDestroy.
 */
package com.privovio.chipk.screen.notificationconsole

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.internal.FlowableObserver
import com.privovio.chipk.screen.mainpage.index.taiwanindex.IndexMonitorActivity
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor.FocusMonitorActivity
import com.privovio.chipk.utils.initLayoutEnableSettingNotificationViewStub
import com.privovio.chipk.utils.refreshLayoutEnabledSettingNotificationVisibility
import com.privovio.mobilebackend.notification.model.PushType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationConsoleActivity : AppCompatActivity(R.layout.activity_notification_console) {

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, NotificationConsoleActivity::class.java)
    }

    private val viewModel: NotificationConsoleViewModel by viewModel()
    /**
     * This is assigned in onCreate before the RecyclerView and the state subscription use it.
     */
    private lateinit var adapter: ViewItemAdapter

    /**
     * This is built lazily from viewModel.state on its first access in onCreate.
     */
    private val viewStateObserver: FlowableObserver<NotificationConsoleViewState> by lazy {
        FlowableObserver(viewModel.state)
    }
    private val viewStateDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }

        // Row actions are routed to onViewAction. The adapter must exist before the subscription
        // below submits lists to it.
        adapter = ViewItemAdapter {
            onViewAction(it)
        }
        findViewById<RecyclerView>(R.id.console_recyclerView).apply {
            adapter = this@NotificationConsoleActivity.adapter
        }
        findViewById<RecyclerView>(R.id.console_recyclerView).run {
            R.drawable.notification_console_divider.let {
                addDividerItemDecoration(it)
            }
        }

        // 開啟手機通知setting
        findViewById<ViewStub>(R.id.enable_setting_notification_viewStub).run {
            // Sets up the notification-setting prompt with the Firebase events to log when it is
            // shown and when it is clicked.
            initLayoutEnableSettingNotificationViewStub(
                viewStub = this,
                showEvent = FirebaseEvent.AppNotificationSetting.Show.MoreSetting(),
                clickEvent = FirebaseEvent.AppNotificationSetting.Click.MoreSetting()
            )
        }

        // Each emitted state replaces the adapter's list with its items. The subscription is added
        // to viewStateDisposable so that onDestroy can end it.
        viewStateObserver.flowable
            .subscribeBy(
                onNext = {
                    adapter.submitList(it.items)
                }
            )
            .addTo(viewStateDisposable)
        viewStateObserver.observeBy(this)
    }

    override fun onResume() {
        super.onResume()
        // 更新手機通知狀態
        (findViewById<ViewStub?>(R.id.enable_setting_notification_viewStub)
            ?: findViewById<ConstraintLayout>(R.id.enable_app_setting_notification_constraintLayout)).run {
            // Once a ViewStub has been inflated it is removed from the view tree, so the stub
            // lookup returns null and the inflated constraint layout is refreshed instead. Because
            // this runs on every resume, the prompt is re-checked each time the user returns to
            // the screen.
            refreshLayoutEnabledSettingNotificationVisibility(this)
        }
    }

    private fun onViewAction(action: ViewAction) {
        when (action) {
            is ViewAction.EnterSetting -> {
                // Only WaveMonitor and UserCondition open a settings screen; a tap for any other
                // push type does nothing.
                when (action.pushType) {
                    PushType.WaveMonitor -> {
                        startActivity(IndexMonitorActivity.createIntent(this))
                    }
                    PushType.UserCondition -> {
                        startActivity(FocusMonitorActivity.createIntent(this))
                    }
                    else -> Unit
                }
            }
            is ViewAction.Toggle -> {
                // Only Toggle.Open counts as enabling; any other Toggle action is treated as
                // disabling.
                val isEnabled = action is ViewAction.Toggle.Open
                logToggle(
                    pushType = action.pushType,
                    enabled = isEnabled
                )
                // The toggle is logged first, and then the view model receives the new enabled
                // state for this push type.
                viewModel.updateNotification(
                    pushType = action.pushType,
                    enabled = isEnabled
                )
            }
        }
    }

    /**
     * Logs a Firebase event with the new enabled flag for five push types. Any other type, such as
     * WaveMonitor or UserCondition, is not logged, although onViewAction still sends its update to
     * the view model.
     */
    private fun logToggle(pushType: PushType, enabled: Boolean) {
        when (pushType) {
            PushType.Web -> {
                // 部落格
                enabled.run {
                    FirebaseEvent.PushNotification.Enabled.Blog(this).logEvent()
                }
            }
            PushType.DailyPopularStock -> {
                // 每日個股
                enabled.run {
                    FirebaseEvent.PushNotification.Enabled.DailyStock(this).logEvent()
                }
            }
            PushType.LegalPerson -> {
                // 盤後三大法人
                enabled.run {
                    FirebaseEvent.PushNotification.Enabled.AfterHourChip(this).logEvent()
                }
            }
            PushType.ChatRoom -> {
                // 直播室
                enabled.run {
                    FirebaseEvent.PushNotification.Enabled.LiveStream(this).logEvent()
                }
            }
            PushType.ForumNotification -> {
                // 收到討論區新訊息
                enabled.run {
                    FirebaseEvent.PushNotification.Enabled.FollowedChannel(this).logEvent()
                }
            }
            else -> Unit
        }
    }

    override fun onDestroy() {
        // This is disposed before super.onDestroy, so the adapter stops receiving lists once the
        // screen is torn down.
        viewStateDisposable.dispose()
        super.onDestroy()
    }
}
