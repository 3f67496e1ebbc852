/*
 * Turns each incoming push message into a posted system notification. NotificationFactory
 * classifies the message's data map, and forum types add one to the launcher badge count. If the
 * notification service is available, the service builds a click intent through RedirectActivity
 * that carries a NotificationLogParameter made from the common notification. It then makes sure
 * the channel for the type exists, scales the large icon, picks a sound and posts the
 * notification. If the service lookup fails, nothing is posted, but the badge update has already
 * happened.
 */
package com.privovio.chipk.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification
import com.google.firebase.messaging.RemoteMessage

import module.badge.BadgeManager

import org.koin.android.ext.android.getKoin

/**
 * ChipK推播訊息。
 */
class ChipKFcmListenerService: CMoneyBaseMessagingService() {

    override fun dealWithCommonNotification(commonNotification: CommonNotification, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notificationType = NotificationFactory.create(data)

        //若為論壇相關，更新icon上的紅點
        if (notificationType is NotificationType.ForumNotification) {
            // The BadgeManager is resolved from Koin at call time, and only for forum messages.
            val badgeManager = getKoin().get<BadgeManager>()
            badgeManager.applyCount(1)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The safe cast yields null when the service is unavailable, and then this whole block is
        // skipped.
        if (notificationManager is NotificationManager) {
            val logParameter = NotificationLogParameter(commonNotification)

            val intent = RedirectActivity.createIntentFromNotification(
                context = this,
                notificationType = notificationType,
                redirectIntent = notificationType.getTargetIntent(this),
                logParameter = logParameter
            )
            // If the target activity is already running in the task, the activities above it are
            // cleared instead of another copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Each notification gets a request code from getNextInteger, so their PendingIntents
            // stay separate instead of reusing one PendingIntent with stale extras. FLAG_ONE_SHOT
            // lets the intent fire only once.
            val pendingIntent = PendingIntent.getActivity(
                this, NotificationUtils.getNextInteger(),
                intent, PendingIntent.FLAG_ONE_SHOT
            )

            val channelId = notificationType.channelId
            val channelName = notificationType.channelName
            // The channel is created before notify on every message, because on Android 8 and
            // later a notification posted to a missing channel is not shown.
            NotificationUtils.createNotificationChannel(
                notificationManager = notificationManager,
                channelId = channelId,
                channelName = channelName
            )

            val drawable =
                BitmapFactory.decodeResource(resources, R.drawable.ic_notification)

            // The large icon is scaled to the system's large-icon dimensions. Passing false as the
            // filter gives nearest-neighbour scaling.
            val width =
                resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
            val height =
                resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
            val bitmap = Bitmap.createScaledBitmap(drawable, width, height, false)

            // An optional sound file name is mapped to a raw resource, so "alert.wav" looks up the
            // raw resource "alert". getIdentifier returns 0 when no such resource exists, and a
            // missing key also gives 0.
            val soundId = data["sound"]?.run {
                val soundName = this.substringBefore('.')
                resources.getIdentifier(soundName, "raw", packageName)
            } ?: 0
            // An id of 0 means no usable bundled sound, so the system default notification sound
            // is used.
            val sound = if (soundId != 0) {
                Uri.parse("android.resource://${packageName}/$soundId")
            } else {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }

            //create notification and send notification out
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_notification_statusbar)
                .setColor(ContextCompat.getColor(this, R.color.notification_color))
                .setContentTitle(commonNotification.title)
                .setContentText(commonNotification.message)
                .setAutoCancel(true)
                .setSound(sound)
                .setStyle(NotificationCompat.BigTextStyle().bigText(commonNotification.message))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)

            // The notification id comes from a separate getNextInteger call from the request code.
            notificationManager.notify(NotificationUtils.getNextInteger(), notificationBuilder.build())
        }
    }
}
