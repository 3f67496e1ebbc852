/*
 * Runs as a periodic background job that posts a reminder notification when the check-in event is
 * active and the user has not checked in today. createWork first asks getIsInCheckInEventDuration.
 * Only inside the event does it go on to getHasCheckInToday, and a false result leads to
 * showRemindNotification. Tapping the notification starts WelcomeActivity, which carries a
 * DialogActivity intent tagged with a private action that isFromWorkerNotification lets receivers
 * recognise. The job is scheduled and cancelled elsewhere under WORK_NAME.
 */
package com.privovio.chipk.screen.dialog.checkinreward

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.privovio.chipk.R
import com.privovio.chipk.fcm.NotificationUtils
import com.privovio.chipk.screen.dialog.DialogActivity
import com.privovio.chipk.screen.dialog.DialogType
import com.privovio.chipk.screen.login.WelcomeActivity
import io.reactivex.Single

/**
 * 於每晚 7:30 發出每日登入提醒通知，收到通知後導向每登入獎勵頁面
 */
class CheckInRewardRemindWorker : RxWorker {

    companion object {
        /**
         * Unique-work key shared by enqueueReminder and cancelReminder, so scheduling again
         * replaces the existing job instead of adding a second one.
         */
        const val WORK_NAME = "DailyLoginRewardRemindWorker"

        private const val ACTION_FROM_NOTIFICATION =
            "CheckInRewardRemindWorker.ACTION_FROM_NOTIFICATION"

        /**
         * Returns true only for intents whose action equals the one set on this worker's
         * destination intent.
         */
        fun isFromWorkerNotification(intent: Intent): Boolean {
            return intent.action == ACTION_FROM_NOTIFICATION
        }

        /**
         * Channel id and visible name, passed to NotificationUtils.createNotificationChannel
         * before each notification is posted.
         */
        private const val DAILY_REWARD_REMIND_CHANNEL_ID = "daily_reward_remind_channel_id"
        private const val DAILY_REWARD_REMIND_CHANNEL_NAME = "每日登入提醒"
    }

    constructor(appContext: Context, workerParams: WorkerParameters) : super(
        appContext,
        workerParams
    )

    /**
     * Both branches collapse into one "no reminder needed" flag, and outside the event it is
     * forced to true. Any error, including one thrown while building the notification inside
     * doOnSuccess, yields Result.failure(). Otherwise the run succeeds whether or not a
     * notification was shown.
     */
    override fun createWork(): Single<Result> {
        return getIsInCheckInEventDuration()
            .flatMap {
                if (it) {
                    getHasCheckInToday()
                } else {
                    // 不在每日登入獎勵活動期間內
                    // 提前回傳 true 以避免發出通知
                    Single.just(true)
                }
            }
            .doOnSuccess {
                if (it) {
                    // 已登入過
                } else {
                    showRemindNotification()
                }
            }
            .map { Result.success() }
            .onErrorReturnItem(Result.failure())
    }

    private fun showRemindNotification() {
        val context: Context = applicationContext
        val notificationManager = NotificationManagerCompat.from(context)

        // Called on every run, before the builder below uses the same channel id.
        NotificationUtils.createNotificationChannel(
            notificationManager,
            DAILY_REWARD_REMIND_CHANNEL_ID,
            DAILY_REWARD_REMIND_CHANNEL_NAME
        )

        val res = context.resources
        val largeIcon = BitmapFactory.decodeResource(res, R.drawable.ic_notification)
        val iconWidth = res.getDimension(android.R.dimen.notification_large_icon_width).toInt()
        val iconHeight = res.getDimension(android.R.dimen.notification_large_icon_height).toInt()

        // The decoded drawable is resized to the platform's large-icon dimensions without
        // filtering.
        val scaledBitmap =
            Bitmap.createScaledBitmap(largeIcon, iconWidth, iconHeight, false)

        // The action marks this launch as coming from the reminder. The intent is then wrapped by
        // WelcomeActivity.createIntent, so the notification starts WelcomeActivity rather than
        // DialogActivity directly.
        val destinationIntent = DialogActivity
            .createIntent(context, DialogType.CheckInReward)
            .apply {
                action = ACTION_FROM_NOTIFICATION
            }
        // FLAG_ONE_SHOT lets this PendingIntent fire only once. Its request code comes from
        // NotificationUtils.getNextInteger().
        val destinationPendingIntent = PendingIntent.getActivity(
            context,
            NotificationUtils.getNextInteger(),
            WelcomeActivity.createIntent(context, destinationIntent),
            PendingIntent.FLAG_ONE_SHOT
        )

        val notificationBuilder =
            NotificationCompat.Builder(context, DAILY_REWARD_REMIND_CHANNEL_ID)
                .setLargeIcon(scaledBitmap)
                .setSmallIcon(R.drawable.ic_notification_statusbar)
                .setColor(ContextCompat.getColor(context, R.color.notification_color))
                .setContentTitle("貼心小提醒，今天還沒簽到喔！")
                .setContentText("超值實戰教學影音！連續 7 天簽到立即送！")
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(NotificationCompat.BigTextStyle().bigText("超值實戰教學影音！連續 7 天簽到立即送！"))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(destinationPendingIntent)

        // Show the notification
        notificationManager.notify(
            NotificationUtils.getNextInteger(),
            notificationBuilder.build()
        )
    }
}
