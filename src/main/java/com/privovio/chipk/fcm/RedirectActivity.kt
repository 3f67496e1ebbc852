/*
 * Routes a launch to WelcomeActivity with a chosen target intent, then finishes itself. Intents
 * built by createIntentFromNotification carry a marker extra. For those, it queues a click-count
 * log job, logs the click event for the notification type and forwards the stored redirect intent
 * unchanged. Any other launch resolves the target with getRedirectIntent on an io thread and
 * handles the result on the main thread. When that lookup finds nothing or fails, it falls back to
 * a null target.
 */
package com.privovio.chipk.fcm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.screen.login.WelcomeActivity
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RedirectActivity : AppCompatActivity() {

    private val logParameter by lazy {
        intent.getParcelableExtra<NotificationLogParameter>(ARG_LOG_PARAMETER)
    }

    private val redirectIntentExtra by lazy {
        intent.getParcelableExtra<Intent>("redirectIntent")
    }

    /**
     * This falls back to NotificationType.General() when the extra is absent or is some other
     * Parcelable type.
     */
    private val notificationType: NotificationType by lazy {
        intent.getParcelableExtra<Parcelable>(ARG_NOTIFICATION_TYPE) as? NotificationType ?: NotificationType.General()
    }

    /**
     * This is true only when the redirect-from extra equals the marker that
     * createIntentFromNotification writes.
     */
    private val isFromNotification: Boolean by lazy {
        intent.getStringExtra(ARG_REDIRECT_FROM) == ARG_NOTIFICATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentIntent = intent

        if (isFromNotification) {
            // 從notification進來 log被點擊
            logParameter?.run {
                PushNotificationLogWorkerFactory.enqueueClickedCount(
                    context = this@RedirectActivity,
                    sn = sn,
                    analyticsId = analyticsId,
                    title = title,
                    content = message
                )
            }

            // 記錄有啟動推播- 點擊推播event記錄
            notificationType.logClickEvent()

            // 不轉換缺少權限的intent 直接絕改成跳下一頁
            redirectIntent(targetIntent = redirectIntentExtra)
        } else { // 點擊其他通知方式 依照原本邏輯 轉換缺少權限的intent
            getRedirectIntent(
                context = this,
                intent = currentIntent
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MaybeObserver<Intent> {
                    // An empty result means there is no target, so WelcomeActivity opens with a
                    // null redirect.
                    override fun onComplete() {
                        redirectIntent(null)
                    }

                    override fun onSuccess(t: Intent) {
                        redirectIntent(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Errors also fall back to a null target, so the user still moves on to
                    // WelcomeActivity.
                    override fun onError(e: Throwable) {
                        redirectIntent(null)
                    }
                })
        }
    }

    private fun redirectIntent(targetIntent: Intent?) {
        val intent = WelcomeActivity.createIntent(this, targetIntent)
        startActivity(intent)
        // Passing zero for both animations suppresses the transition, so the hop through this
        // activity is not shown.
        overridePendingTransition(0, 0)
        finish()
    }

    companion object {
        private const val ARG_NOTIFICATION_TYPE = "argNotificationType"
        private const val ARG_REDIRECT_FROM = "argRedirectFrom"
        private const val ARG_NOTIFICATION = "notification"
        private const val ARG_LOG_PARAMETER = "argLogParameter"

        fun createIntentFromNotification(
            context: Context,
            notificationType: NotificationType,
            redirectIntent: Intent?,
            logParameter: NotificationLogParameter
        ): Intent {
            // The extra keys written here must match the ones the lazy properties read. The
            // "redirectIntent" key is a literal repeated in redirectIntentExtra, so change both
            // together.
            val intent = Intent(context, RedirectActivity::class.java)
            intent.putExtra(ARG_NOTIFICATION_TYPE, notificationType)
            intent.putExtra("redirectIntent", redirectIntent)
            intent.putExtra(ARG_REDIRECT_FROM, ARG_NOTIFICATION)
            intent.putExtra(ARG_LOG_PARAMETER, logParameter)
            return intent
        }
    }
}
