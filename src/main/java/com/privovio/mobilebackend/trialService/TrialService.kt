/*
 * Retrofit API for trial access: one call reads how many trial uses a member has left and one uses
 * up a trial, both keyed by trial key and member guid. Each returns an RxJava Single that emits
 * one parsed reply or an error.
 */
package com.privovio.mobilebackend.trialService

import com.privovio.mobilebackend.trialService.model.GetRemainingTimesResponse
import com.privovio.mobilebackend.trialService.model.UseTrialResponse

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The GET sends both values as query parameters, and the POST sends them as form fields.
 */
interface TrialService {
    /**
     * @param trialKey 試看金鑰
     * @param guid 會員 guid
     * 試用權限檢查
     */
    @GET("Authentication/TrialService/GetRemainingTimes")
    fun getRemainingTimes(
        @Query("Key") trialKey: String,
        @Query("Guid") guid: String
    ): Single<GetRemainingTimesResponse>

    /**
     * @param trialKey 試看金鑰
     * @param guid 會員 guid
     * 使用試用權限
     */
    @FormUrlEncoded
    @POST("Authentication/TrialService/UseTrial")
    fun useTrial(
        @Field("Key") trialKey: String,
        @Field("Guid") guid: String
    ): Single<UseTrialResponse>
}
