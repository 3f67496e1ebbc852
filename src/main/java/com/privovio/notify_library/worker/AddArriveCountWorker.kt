/*
 * A WorkManager job that reports a notification's arrival to the backend through an injected
 * NotificationWeb. It reads sn, analyticsId, title and content from input data and fetches the
 * current FCM token. It then passes all five to updateArriveCount. A missing token ends the work
 * as a failure. A failed call asks for a retry until the attempt cap is passed.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.notify_library.variable.ARG_ANALYTICS_ID
import com.privovio.notify_library.variable.ARG_CONTENT
import com.privovio.notify_library.variable.ARG_SN
import com.privovio.notify_library.variable.ARG_TITLE
import com.privovio.notify_library.variable.WORKER_MAX_RETRY_COUNT
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 新增到達數
 */
class AddArriveCountWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    private val notificationWeb by inject<NotificationWeb>()

    override suspend fun doWork(): Result {
        // The sn and analyticsId default to 0 here when absent, unlike the null used in
        // CommonNotification.
        val sn = inputData.getLong(ARG_SN, 0)
        val analyticsId = inputData.getLong(ARG_ANALYTICS_ID, 0)
        val title = inputData.getString(ARG_TITLE) ?: ""
        val content = inputData.getString(ARG_CONTENT) ?: ""

        // runCatching turns any token-fetch exception into null, which the next check treats as a
        // permanent failure rather than a retry.
        val fcmToken = kotlin.runCatching {
            FirebaseMessaging.getInstance().token.await()
        }.getOrNull()
        if (fcmToken.isNullOrEmpty()) {
            return Result.failure()
        }
        //wrokManager最多自動重試1次(共執行2次)
        if (runAttemptCount > WORKER_MAX_RETRY_COUNT) {
            // runAttemptCount starts at 0, so with a cap of 1, attempts 0 and 1 reach the backend,
            // while attempt 2 stops here without a request.
            return Result.failure()
        }
        // fold maps a successful call to success and any failure to retry, which the cap check
        // above bounds.
        return notificationWeb.updateArriveCount(sn, fcmToken, analyticsId, title, content).fold({
            Result.success()
        }, {
            Result.retry()
        })
    }
}
