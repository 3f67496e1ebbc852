/*
 * Declares Retrofit endpoints for a user's price monitor conditions, using RxJava return types.
 * The two GET calls pass appId and guid as query parameters. They return the stored conditions or
 * the past notifications as a Single list. The POST, PUT and DELETE calls, and the isNeedPush PUT,
 * send a request model in the body and complete without a payload. Every call takes the
 * Authorization header value exactly as given, so callers must pass the full header text. No
 * request is sent until the returned Single or Completable is subscribed.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor

import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestAddCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestDeleteCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestUpdateCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestUpdateIsNeedNotify
import com.privovio.mobilebackend.usercondition.pricemonitor.model.ResponsePriceMonitorCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.ResponsePriceMonitorNotification

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PriceMonitorService {

    /**
     * 取得用戶設置的報價通知
     */
    @GET("notification/userCondition/Monitor")
    fun getPriceMonitorConditions(
        @Query("appId") appId: Int,
        @Query("guid") userGuid: String,
        @Header("Authorization") bearer: String
    ): Single<List<ResponsePriceMonitorCondition>>

    /**
     * 取得報價通知紀錄
     */
    @GET("notification/userCondition/Monitor/history")
    fun getPriceNotificationHistory(
        @Query("appId") appId: Int,
        @Query("guid") userGuid: String,
        @Header("Authorization") bearer: String
    ): Single<List<ResponsePriceMonitorNotification>>

    /**
     * 新增報價通知
     */
    @POST("notification/userCondition/Monitor")
    fun addPriceMonitorCondition(
        @Body body: RequestAddCondition,
        @Header("Authorization") bearer: String
    ): Completable

    /**
     * 修改報價通知
     */
    @PUT("notification/userCondition/Monitor")
    fun updatePriceMonitorCondition(
        @Body body: RequestUpdateCondition,
        @Header("Authorization") bearer: String
    ): Completable

    /**
     * 刪除報價通知
     */
    @HTTP(method = "DELETE", path = "notification/userCondition/Monitor", hasBody = true)
    fun deletePriceMonitorCondition(
        @Body body: RequestDeleteCondition,
        @Header("Authorization") bearer: String
    ): Completable

    /**
     * 更新是否需要通知
     */
    @PUT("notification/userCondition/Monitor/isNeedPush")
    fun updateIsPriceMonitorNeedNotify(
        @Body body: RequestUpdateIsNeedNotify,
        @Header("Authorization") bearer: String
    ): Completable
}
