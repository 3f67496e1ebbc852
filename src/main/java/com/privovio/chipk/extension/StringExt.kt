/*
 * String helpers that URL-encode in UTF-8 and parse a fixed "yyyy-MM-dd HH:mm:ss" text into epoch
 * milliseconds. A third helper opens a link either in the activity that DeepLinkUtils resolves or
 * in WebViewActivity.
 */
package com.privovio.chipk.extension

import android.content.Context
import android.net.Uri
import com.privovio.chipk.deeplink.DeepLinkUtils
import com.privovio.chipk.screen.webview.WebViewActivity
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import variable.Const

fun String.urlEncode(): String {
    // Form-style encoding: a space becomes "+" and "/" becomes "%2F".
    return URLEncoder.encode(this, "UTF-8")
}

/**
 * 轉換Remote config 傳遞下來都會Server的時間格式
 *
 * @return Timestamp
 */
fun String.formatRemoteConfigTime(): Long {
    var ts: Long = 0
    if (this.isNotEmpty()) {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Const.DEFAULT_LOCALE)
            // Text that does not match the pattern yields 0 instead of throwing.
            ts = sdf.parse(this)?.time ?: 0
        } catch (ex: ParseException) {
        }
    }
    return ts
}

/**
 * 找尋DeepLink，並啟動對應的Intent
 *
 * @param context
 * @param from 從哪邊進入
 */
fun String.startDeepLinkOrWebViewActivity(context: Context, from: String = "notDefine") {
    val uri = Uri.parse(this)
    val targetIntent = DeepLinkUtils.getTargetIntentFromDeepLink(context, uri)
    if (targetIntent != null) {
        context.startActivity(targetIntent)
    } else {
        // With no deep-link match, the same string is loaded in WebViewActivity, with from passed
        // along.
        val intent = WebViewActivity.createIntent(context, this, "", false, false, from)
        context.startActivity(intent)
    }
}
