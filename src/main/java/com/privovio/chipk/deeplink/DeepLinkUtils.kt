/*
 * Resolves a Firebase Dynamic Link carried by an Intent into an app Intent by reading its "page"
 * query parameter and delegating to DeepLinkPage.
 */
package com.privovio.chipk.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.Maybe

class DeepLinkUtils private constructor() {

    companion object {
        /**
         * 檢查是否有 deep link
         */
        @JvmStatic
        fun getDynamicLink(context: Context, intent: Intent): Maybe<Intent> {
            FirebaseAnalytics.getInstance(context)
            // Tasks.await blocks, and throws on the main thread, so subscribe off it. A null
            // target completes the Maybe empty, and onErrorComplete turns any error into an empty
            // completion as well.
            return Maybe.fromCallable {
                val pendingDynamicLinkData = FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                val data = Tasks.await(pendingDynamicLinkData)
                getTargetIntentFromDeepLink(context, data?.link)
            }.cast(Intent::class.java).onErrorComplete()
        }

        @JvmStatic
        fun getTargetIntentFromDeepLink(context: Context, deepLink: Uri?): Intent? {
            if (deepLink == null) return null
            // A null link or a missing page parameter returns null before any enum lookup.
            val page = deepLink.getQueryParameter("page") ?: return null
            return try {
                DeepLinkPage.getDeepLinkPageByName(page).getTargetIntent(context, deepLink)
            } catch (e: IllegalArgumentException) {
                // page 名稱無對應或 query 參數格式錯誤時回傳 null
                null
            }
        }
    }


}
