/*
 * Declares four suspend Retrofit calls to the push server. Each answers with a raw ResponseBody
 * that the caller checks itself.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.notification.service.api.updatecount.UpdateCountRequest
import com.privovio.backend2.notification.service.api.updatepushtoken.UpdatePushTokenRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit API of the push notification server: push tokens and push statistics.
 */
interface NotificationService {

    /**
     * Only this call sends an Authorization header; the guest call and both statistics calls go
     * without one.
     */
    @PUT("notification/api/pushtoken/member")
    suspend fun updateMemberPushToken(
        @Header("Authorization") bearer: String,
        @Body request: UpdatePushTokenRequest
    ): Response<ResponseBody>

    @PUT("notification/api/pushtoken/guest")
    suspend fun updateGuestPushToken(
        @Body request: UpdatePushTokenRequest
    ): Response<ResponseBody>

    /**
     * The arrive and click counts share the UpdateCountRequest body and differ only in path.
     */
    @POST("notification/api/statistics/arrive")
    suspend fun updateArriveCount(@Body request: UpdateCountRequest): Response<ResponseBody>

    @POST("notification/api/statistics/click")
    suspend fun updateClickCount(@Body request: UpdateCountRequest): Response<ResponseBody>
}
