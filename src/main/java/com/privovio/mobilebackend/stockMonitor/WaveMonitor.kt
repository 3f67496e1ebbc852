/*
 * Retrofit interface whose two POST calls each send a Gson-serialized body with an Authorization
 * header, and return the parsed reply as an RxJava Single.
 */
package com.privovio.mobilebackend.stockMonitor

import com.privovio.mobilebackend.stockMonitor.parameter.GetMemberMonitorSettingBody
import com.privovio.mobilebackend.stockMonitor.parameter.SetActiveStatusBody
import com.privovio.mobilebackend.stockMonitor.response.GetMemberMonitorSettingResponse
import com.privovio.mobilebackend.stockMonitor.response.SetActiveStatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface WaveMonitor {

    /**
     * Sends a list of commkeys with an app id; Retrofit sends the header string as given, so
     * callers must include any scheme prefix.
     */
    @POST("StockMonitorService/api/WaveMonitor/GetMemberMonitorSetting")
    fun getMemberMonitorSetting(
        @Body body: GetMemberMonitorSettingBody,
        @Header("Authorization") authToken: String,
    ): Single<GetMemberMonitorSettingResponse>

    /**
     * Sets the active flag for a single commkey; no request is made until the Single is
     * subscribed.
     */
    @POST("StockMonitorService/api/WaveMonitor/SetActiveStatus")
    fun setActiveStatus(
        @Body body: SetActiveStatusBody,
        @Header("Authorization") authToken: String,
    ): Single<SetActiveStatusResponse>
}
