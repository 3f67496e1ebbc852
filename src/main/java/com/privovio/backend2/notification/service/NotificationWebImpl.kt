/*
 * Builds request bodies from the setting's app id, adding the platform code for token calls, and
 * hands each service call to send. send runs the call on the IO dispatcher and turns any thrown
 * exception into a failed Result<Unit>. Every override takes its inferred return type from send.
 */
package com.privovio.backend2.notification.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.notification.service.api.updatecount.UpdateCountRequest
import com.privovio.backend2.notification.service.api.updatepushtoken.UpdatePushTokenRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * [NotificationWeb] over [NotificationService], naming the app and platform of the setting.
 */
class NotificationWebImpl(
    private val gson: Gson,
    private val service: NotificationService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NotificationWeb {

    /**
     * The bearer is built from the access token when the request runs, so the call uses whatever
     * token the setting holds at that moment.
     */
    override suspend fun updateMemberPushToken(token: String) = send {
        service.updateMemberPushToken(
            createAuthorizationBearer(setting.accessToken),
            UpdatePushTokenRequest(setting.appId, setting.platform.code, token)
        )
    }

    override suspend fun updateGuestPushToken(token: String) = send {
        service.updateGuestPushToken(UpdatePushTokenRequest(setting.appId, setting.platform.code, token))
    }

    override suspend fun updateArriveCount(
        sn: Long,
        fcmToken: String,
        analyticsId: Long,
        title: String,
        content: String
    ) = send {
        // fcmToken fills the request's Token field. Arguments are matched by position, and sn and
        // analyticsId are both Long while title and content are both String, so the compiler would
        // not catch a swap between them.
        service.updateArriveCount(UpdateCountRequest(setting.appId, sn, fcmToken, analyticsId, title, content))
    }

    override suspend fun updateClickCount(
        sn: Long,
        fcmToken: String,
        analyticsId: Long,
        title: String,
        content: String
    ) = send {
        service.updateClickCount(UpdateCountRequest(setting.appId, sn, fcmToken, analyticsId, title, content))
    }

    private suspend fun send(request: suspend () -> Response<ResponseBody>): Result<Unit> =
        withContext(ioDispatcher) {
            // Both steps sit inside runCatching, so anything either one throws reaches the caller
            // as a failure, not as an exception.
            runCatching { request().checkIsSuccessful().handleNoContent(gson) }
        }
}
