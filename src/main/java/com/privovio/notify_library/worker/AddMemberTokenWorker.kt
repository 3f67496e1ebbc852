/*
 * Fetches the current Firebase messaging token and uploads it as the member push token through the
 * Koin-injected NotificationWeb, reporting the outcome back to WorkManager.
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
 * 新增會員token
 */
class AddMemberTokenWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters),
    KoinComponent {

    /**
     * inject is lazy, so NotificationWeb is resolved from Koin only when doWork first reads value.
     */
    private val notificationWeb = inject<NotificationWeb>()

    override suspend fun doWork(): Result {
        //取出最新token
        val token = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e:Throwable){
            null
        }

        return when {
            // The token check comes first, so a missing or empty token fails at once and is never
            // retried.
            token.isNullOrEmpty() -> Result.failure()
            runAttemptCount > 1 -> Result.failure()
            else -> {
                //上傳token
                val result = notificationWeb.value.updateMemberPushToken(token)
                // Any non-success result asks WorkManager to rerun this job after the request's
                // backoff delay.
                if (result.isSuccess) Result.success()
                else Result.retry()
            }
        }
    }
}
