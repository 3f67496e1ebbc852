/*
 * Declares one Retrofit POST call for minute K-line data, emitted once through an RxJava Single.
 */
package com.privovio.mobilebackend.minutekline

import com.privovio.mobilebackend.minutekline.model.RequestMinuteKBody
import com.privovio.mobilebackend.minutekline.model.ResponseMinuteKData

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 分鐘k線Api
 */
interface MinuteKService {

    /**
     * The token goes in the Authorization header, apart from the request body, so callers must
     * supply both.
     */
    @POST("TickDataService/api/GetKChartData")
    fun getResponseMinuteKData(@Body requestBody: RequestMinuteKBody,
                               @Header("Authorization") authToken: String
    ): Single<List<ResponseMinuteKData>>

}
