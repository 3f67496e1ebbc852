package com.privovio.mobilebackend.dataservice

import com.privovio.mobilebackend.dataservice.model.FundIdResponse
import com.privovio.mobilebackend.interceptor.UnauthorizedException

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit service whose calls return a cold Single, so no request is sent until it is subscribed;
 * errors arrive through onError.
 */
interface DataService {
    /**
     * The leading slash makes the path absolute, so any path segment in the base URL is dropped.
     */
    @GET("/api/ChipK")
    @Throws(UnauthorizedException::class)
    fun getFundId(
        @Query("fundId") fundId: Int,
        @Query("params") params: String,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int
    ): Single<FundIdResponse>
}
