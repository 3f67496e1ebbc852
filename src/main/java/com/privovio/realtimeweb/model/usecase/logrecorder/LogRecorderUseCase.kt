/*
 * Sends the stored guid together with a login account to the log recorder, and turns a failed
 * Result into an error of the Single.
 */
package com.privovio.realtimeweb.model.usecase.logrecorder

import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import com.privovio.realtimeweb.service.logrecorder.GuidRecorderRequestBody
import com.privovio.realtimeweb.service.logrecorder.LogRecorderWeb
import io.reactivex.Single

class LogRecorderUseCase(
    private val cmoneyWebSharedPreferences: CMoneyWebSharedPreferences,
    private val logRecorderWeb: LogRecorderWeb
) {

    fun recordDataOnLoginSuccess(account: String): Single<Unit> {
        // The guid is read when this is called, so an empty string is sent if none was stored.
        return logRecorderWeb.recordGuidOnLoginSuccess(
            guidRecorderRequestBody = GuidRecorderRequestBody(
                cmoneyGuid = cmoneyWebSharedPreferences.guid,
                capitalAccount = account
            )
        ).map {
            // On success this yields Unit. On failure it rethrows the carried exception, such as
            // an HttpException, so the Single emits an error.
            it.getOrThrow()
        }
    }
}
