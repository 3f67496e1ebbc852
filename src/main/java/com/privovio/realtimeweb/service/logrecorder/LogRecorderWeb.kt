package com.privovio.realtimeweb.service.logrecorder

import io.reactivex.Single

/**
 * Failure comes back as a Result value; network errors still arrive as a Single error.
 */
interface LogRecorderWeb {

    /**
     * 將使用者的Guid傳給logRecorder server
     *
     * @param guidRecorderRequestBody GuidRecorderRequestBody
     * @return Single<Result<Unit>>
     */
    fun recordGuidOnLoginSuccess(guidRecorderRequestBody: GuidRecorderRequestBody): Single<Result<Unit>>

}
