/*
 * Wraps the Retrofit call so that an unsuccessful HTTP status becomes a failed Result rather than
 * an error of the Single.
 */
package com.privovio.realtimeweb.service.logrecorder

import io.reactivex.Single
import retrofit2.HttpException

class LogRecorderWebImpl(private val logRecorderService: LogRecorderService) : LogRecorderWeb {

    override fun recordGuidOnLoginSuccess(guidRecorderRequestBody: GuidRecorderRequestBody): Single<Result<Unit>> {
        return logRecorderService.recordGuidOnLoginSuccess(guidRecorderRequestBody)
            .map { response ->
                if (response.isSuccessful) {
                    Result.success(Unit)
                } else {
                    Result.failure(HttpException(response))
                }
            }
    }
}
