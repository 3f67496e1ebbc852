/*
 * Asks the billing server for the member's plan and its expiry, and maps the reply to an
 * Authorization. getAuthStatus reads the bearer, app id and member guid from the setting at the
 * time of the call. It runs the response through checkIsSuccessful and requireBody, then checks
 * the body's own success flag. Only after that does it convert the auth type to a State and the
 * expiry text to a Date through parseExpireTime.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.service.common.Authorization
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * [BillingWeb] over [BillingService]. A response code other than success is a ServerException;
 * an expiry the server did not give (or gave unreadably) is the epoch, i.e. already expired.
 */
class BillingWebImpl(
    private val service: BillingService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BillingWeb {

    override suspend fun getAuthStatus(): Result<Authorization> = withContext(ioDispatcher) {
        runCatching {
            val body = service.getAuth(
                createAuthorizationBearer(setting.accessToken),
                setting.appId,
                setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody()
            // A body flagged unsuccessful is thrown here, inside runCatching, so it reaches the
            // caller as a failed Result that carries the server's code and message.
            if (!body.isResponseSuccess()) throw ServerException(body.getErrorCode(), body.getErrorMessage())
            Authorization(
                state = Authorization.State.of(body.authType),
                expireTime = parseExpireTime(body.authExpTime)
            )
        }
    }

    private fun parseExpireTime(text: String?): Date {
        if (text.isNullOrBlank()) return Date(0)
        // The server writes Taiwan local time, e.g. "2026/12/31 23:59:59".
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).apply {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // Without this zone the text would be read in the device's own zone; with it, 23:59:59
            // becomes 15:59:59 UTC, since Taipei is UTC+8.
            timeZone = TimeZone.getTimeZone("Asia/Taipei")
        }
        return try {
            format.parse(text) ?: Date(0)
        } catch (e: ParseException) {
            Date(0)
        }
    }
}
