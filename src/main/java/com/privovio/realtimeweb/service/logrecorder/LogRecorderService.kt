/*
 * Retrofit declaration of the POST that sends the guid body; it returns the raw Response so
 * callers check the status.
 */
package com.privovio.realtimeweb.service.logrecorder

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LogRecorderService {

    @POST("LogRecorder/api/TransactionRecord")
    fun recordGuidOnLoginSuccess(@Body requestBody: GuidRecorderRequestBody): Single<Response<Void?>>
}
