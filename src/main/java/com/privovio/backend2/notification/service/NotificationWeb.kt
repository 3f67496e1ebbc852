package com.privovio.backend2.notification.service

/**
 * Push token registration and push statistics; failures come back inside the Result.
 */
interface NotificationWeb {
    /** Registers the push token for the signed-in member. */
    suspend fun updateMemberPushToken(token: String): Result<Unit>

    /** Registers the push token of a device with no member. */
    suspend fun updateGuestPushToken(token: String): Result<Unit>

    suspend fun updateArriveCount(
        sn: Long,
        fcmToken: String,
        analyticsId: Long,
        title: String,
        content: String
    ): Result<Unit>

    suspend fun updateClickCount(
        sn: Long,
        fcmToken: String,
        analyticsId: Long,
        title: String,
        content: String
    ): Result<Unit>
}
