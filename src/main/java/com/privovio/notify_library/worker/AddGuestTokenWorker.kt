/*
 * Fetches the device's current Firebase messaging token and uploads it as a guest push token
 * through the Koin-injected NotificationWeb, ending with success, retry or failure.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privovio.backend2.notification.service.NotificationWeb
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 新增訪客token
 */
class AddGuestTokenWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters),
    KoinComponent {

    private val notificationWeb = inject<NotificationWeb>()

    override suspend fun doWork(): Result {
        //取出最新token
        val token = try {
            // await suspends until the token task ends; any error becomes null and ends as failure
            // below, not retry.
            FirebaseMessaging.getInstance().token.await()
        } catch (e:Throwable){
            null
        }

        return when {
            token.isNullOrEmpty() -> Result.failure()
            // runAttemptCount starts at 0, so only runs 0 and 1 upload; the third run (count 2)
            // fails without calling the service.
            runAttemptCount > 1 -> Result.failure()
            else -> {
                //上傳token
                val result = notificationWeb.value.updateGuestPushToken(token)
                if (result.isSuccess) Result.success()
                else Result.retry()
            }
        }
    }
}
