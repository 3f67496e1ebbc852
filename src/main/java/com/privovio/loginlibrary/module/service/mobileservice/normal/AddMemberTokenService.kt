/*
 * Sends a member push token to the notification web service and maps the outcome to an empty
 * completion marker. A successful response body is ignored, and a failure keeps its original
 * exception when one exists.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class AddMemberTokenService :
    Backend2Service<String, AddMemberTokenService.AddMemberTokenComplete>() {
    /**
     * Looked up from Koin at construction, so NotificationWeb must be registered first.
     */
    private val notificationWeb = get<NotificationWeb>()

    override suspend fun request(param: String): Result<AddMemberTokenComplete> {
        val response = notificationWeb.updateMemberPushToken(param)
        // A null success value is treated like a failure and produces the generic exception.
        return response.getOrNull()?.let {
            try {
                Result.success(AddMemberTokenComplete())
            } catch (e: Exception) {
                Result.failure(e)
            }
        } ?: Result.failure(
            response.exceptionOrNull()
                ?: Exception("Unknown exception")
        )
    }

    class AddMemberTokenComplete
}
