/*
 * Retrofit API for a member's pick-stock signal settings. The GET reads the bull and bear
 * conditions for a guid and app id, and the two PUTs write either the signal values or the push
 * flag, with guid and app id inside the JSON body. Every call carries the token in the
 * Authorization header.
 */
package com.privovio.mobilebackend.usercondition.pickstocksignal

import com.privovio.mobilebackend.usercondition.pickstocksignal.model.GetRealPickStockResponse
import com.privovio.mobilebackend.usercondition.pickstocksignal.model.UpdateRealPickStock
import com.privovio.mobilebackend.usercondition.pickstocksignal.model.UpdateRealPickStockIsNeedPush

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

interface PickStockSignalService {
    @GET("Notification/UserCondition/PickStockSignal")
    fun pickStockSignalGet(@Query("Guid") guid: String, @Header("Authorization") authToken: String, @Query("AppId") appId: Int): Single<GetRealPickStockResponse>

    /**
     * Both PUTs return Completable, so only success or an error comes back and no body is parsed.
     */
    @PUT("Notification/UserCondition/PickStockSignal/IsNeedPush")
    fun pickStockSignalIsNeedPushPut(@Body updateRealPickStock: UpdateRealPickStockIsNeedPush, @Header("Authorization") authToken: String): Completable

    @PUT("Notification/UserCondition/PickStockSignal")
    fun pickStockSignalPut(@Body updateRealPickStock: UpdateRealPickStock, @Header("Authorization") authToken: String): Completable
}
