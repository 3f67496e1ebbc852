/*
 * Hands out notification IDs from one shared counter and registers a high-importance notification
 * channel. The channel can be registered through either the platform NotificationManager or
 * NotificationManagerCompat. On devices below Android O both overloads do nothing.
 */
package com.privovio.chipk.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.atomic.AtomicInteger

object NotificationUtils {

    /**
     * The counter starts from the current epoch milliseconds truncated to Int, so its starting
     * value depends on when the object is first loaded. incrementAndGet keeps IDs distinct across
     * threads within one process.
     */
    private val counter = AtomicInteger(System.currentTimeMillis().toInt())

    // Generate a suitable notification ID based on time
    fun getNextInteger() = counter.incrementAndGet()

    fun createNotificationChannel(
        notificationManager: NotificationManager,
        channelId: String,
        channelName: String,
    ) {
        // Oreo notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * This overload mirrors the one above for callers that hold a NotificationManagerCompat.
     */
    fun createNotificationChannel(
        notificationManager: NotificationManagerCompat,
        channelId: String,
        channelName: String,
    ) {
        // Oreo notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManagerCompat.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }
}
