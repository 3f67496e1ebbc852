/*
 * Builds and enqueues one-time WorkManager jobs for push notification logging and push token
 * upload, each with exponential backoff. Callers use the static entry points, which pack message
 * fields into input Data under fixed keys and pass them to a shared generic helper. The token jobs
 * get empty Data, because their workers fetch the token themselves.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * 推播紀錄相關任務
 */
class PushNotificationLogWorkerFactory {

    companion object {
        /**
         * reified T lets the builder take the worker class from the call site; all four entry
         * points go through here.
         */
        private inline fun <reified T : CoroutineWorker> enqueue(context: Context, data: Data) {
            // With EXPONENTIAL at 10 seconds, a retried job waits about 10s, then 20s, then 40s
            // between attempts.
            val request = OneTimeWorkRequestBuilder<T>()
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                .build()

            // No unique work name is used, so each call queues a separate request even if an
            // identical one is pending.
            WorkManager.getInstance(context.applicationContext).enqueue(request)
        }

        /**
         * 增加抵達次數
         *
         * @param context
         * @param sn 訊息編號
         * @param analyticsId 訊息分析編號
         * @param title  訊息標題
         * @param content 內容
         */
        @JvmStatic
        fun enqueueArriveCount(context: Context
                               , sn: Long?
                               , analyticsId: Long?
                               , title: String
                               , content: String) {

            // A null sn or analyticsId is stored as 0, so the worker cannot tell a missing id from
            // an actual 0.
            val data = Data.Builder()
                .putLong("notify_library_argument_sn", sn ?: 0)
                .putLong("notify_library_argument_analytics_id", analyticsId ?: 0)
                .putString("notify_library_argument_title", title)
                .putString("notify_library_argument_content", content)
                .build()

            enqueue<AddArriveCountWorker>(context, data)
        }

        /**
         * 增加點擊次數
         *
         * @param context
         * @param sn 訊息編號
         * @param analyticsId 訊息分析編號
         * @param title  訊息標題
         * @param content 內容
         */
        @JvmStatic
        fun enqueueClickedCount(context: Context
                                , sn: Long?
                               , analyticsId: Long?
                               , title: String
                               , content: String) {

            // Same keys and null-to-0 handling as the arrive count request, so both workers can
            // read the same fields.
            val data = Data.Builder()
                .putLong("notify_library_argument_sn", sn ?: 0)
                .putLong("notify_library_argument_analytics_id", analyticsId ?: 0)
                .putString("notify_library_argument_title", title)
                .putString("notify_library_argument_content", content)
                .build()

            enqueue<AddClickCountWorker>(context, data)
        }

        @JvmStatic
        fun enqueueGuestToken(context: Context) {
            // Empty input: the token worker reads the Firebase token itself when it runs, not when
            // enqueued.
            val data = Data.Builder()
                .build()

            enqueue<AddGuestTokenWorker>(context, data)
        }

        @JvmStatic
        fun enqueueMemberToken(context: Context) {
            val data = Data.Builder()
                .build()

            enqueue<AddMemberTokenWorker>(context, data)
        }
    }
}
