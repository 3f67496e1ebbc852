/*
 * Turns an incoming Intent into the Intent of a screen to open, trying sources in a fixed order:
 * an Intent stored under the redirectIntent extra, the data URI as a deep link, the extras as an
 * FCM notification, a Facebook App Link target, then a dynamic link. Each source is a Maybe that
 * completes empty when its callable returns null, so the next one is tried.
 */
package com.privovio.chipk.fcm

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import bolts.AppLinks
import com.privovio.chipk.deeplink.DeepLinkUtils
import io.reactivex.Maybe

const val ARG_REDIRECT_INTENT = "redirectIntent"

fun getRedirectIntent(context: Context, intent: Intent): Maybe<Intent> =
    getIntentFromIntent(context, intent)
        .switchIfEmpty(DeepLinkUtils.getDynamicLink(context, intent))
        .cast(Intent::class.java)

private fun getIntentFromIntent(context: Context, intent: Intent): Maybe<Intent> =
    Maybe.fromCallable<Intent> { getRedirectIntentInIntent(intent) }
        .filter { redirectIntent -> isOwnActivityIntent(context, redirectIntent) }
        .switchIfEmpty(Maybe.fromCallable<Intent> { DeepLinkUtils.getTargetIntentFromDeepLink(context, intent.data) })
        .switchIfEmpty(Maybe.fromCallable<Intent> { getFcmNotification(context, intent) })
        .switchIfEmpty(Maybe.fromCallable<Intent> { getFacebookAppLink(context, intent) })

/**
 * A Parcelable that is not an Intent gives null, which makes the first Maybe empty.
 */
private fun getRedirectIntentInIntent(intent: Intent): Intent? =
    intent.getParcelableExtra<Parcelable>(ARG_REDIRECT_INTENT) as? Intent

private fun isOwnActivityIntent(context: Context, redirectIntent: Intent): Boolean {
    val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
    // A redirect intent with any URI grant flag set is refused, as is one that resolves to no
    // activity or to another package.
    if (redirectIntent.flags and grantFlags != 0) return false
    val component = redirectIntent.resolveActivity(context.packageManager) ?: return false
    return component.packageName == context.packageName
}

/**
 * Every extra is read with getString, so non-string values become empty strings, and an intent
 * without extras passes an empty map to NotificationFactory.create.
 */
private fun getFcmNotification(context: Context, intent: Intent): Intent? =
    intent.extras?.let { extras ->
        extras.keySet()
            ?.associate { key -> key to extras.getString(key).orEmpty() }
    }
        .orEmpty()
        .let(NotificationFactory::create)
        .getTargetIntent(context)

fun getFacebookAppLink(context: Context, intent: Intent): Intent? =
    DeepLinkUtils.getTargetIntentFromDeepLink(context, AppLinks.getTargetUrlFromInboundIntent(context, intent))
