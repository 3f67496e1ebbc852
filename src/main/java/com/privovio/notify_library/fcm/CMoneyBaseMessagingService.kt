package com.privovio.notify_library.fcm

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.getKoin

/**
 * Push server base notification implement
 */
abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    /**
     * Final so every push is counted as arrived before subclasses handle it, whatever they do with
     * it.
     */
    final override fun onMessageReceived(message: RemoteMessage) {
        val notification = CommonNotification(message)
        //push arrive count
        logArriveCount(notification)
        //publish event
        dealWithCommonNotification(notification,message)
    }

    /**
     * 1. Users can override this function for dealing push notification
     * 2. Update UI、Update database、Show notification and so on
     */
    abstract fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    )

    private fun logArriveCount(notification: CommonNotification) {
        PushNotificationLogWorkerFactory.enqueueArriveCount(
            context = applicationContext,
            sn = notification.sn,
            analyticsId = notification.analyticsId,
            title = notification.title,
            content = notification.message
        )
    }

    /**
     * Final so the guest or member token job is always enqueued before dealNewToken runs.
     */
    final override fun onNewToken(newToken: String) {
        // A blank token is dropped: nothing is enqueued and dealNewToken is not called.
        if (newToken.isBlank()) {
            return
        }
        val setting = getKoin().get<Setting>(BACKEND2_SETTING)
        // A blank refresh token is taken to mean no signed-in member, so the token is logged as a
        // guest token.
        if (setting.refreshToken.isBlank()) {
            PushNotificationLogWorkerFactory.enqueueGuestToken(applicationContext)
        } else {
            PushNotificationLogWorkerFactory.enqueueMemberToken(applicationContext)
        }
        dealNewToken(newToken)
    }

    /**
     * 1. Users can override this function for dealing with push notification
     * 2. User maybe needs to send this token to server side
     */
    protected open fun dealNewToken(newToken: String) {
    }
}
