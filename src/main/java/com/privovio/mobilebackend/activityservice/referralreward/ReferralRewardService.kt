/*
 * Retrofit interface for two referral endpoints of the activity service. Each call POSTs a
 * Gson-serialized request body and passes the token in the Authorization header. The RxJava return
 * types are lazy, so no request is sent until a caller subscribes.
 */
package com.privovio.mobilebackend.activityservice.referralreward

import com.privovio.mobilebackend.activityservice.referralreward.model.receivereferralreward.RequestReceiveReferralReward
import com.privovio.mobilebackend.activityservice.referralreward.model.referratimes.RequestReferralTimes
import com.privovio.mobilebackend.activityservice.referralreward.model.referratimes.ResponseReferralTimes

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ReferralRewardService {

    /**
     * The Single emits the response body parsed as ResponseReferralTimes, or an error.
     */
    @POST("ActivityService/Referral/ReferralCount")
    fun getReferralTimes(
        @Body request: RequestReferralTimes,
        @Header("Authorization") authToken: String
    ): Single<ResponseReferralTimes>


    /**
     * Completable reports only success or failure, so any response body is ignored.
     */
    @POST("ActivityService/Referral/Request")
    fun receiveReferralReward(
        @Body request: RequestReceiveReferralReward,
        @Header("Authorization") authToken: String
    ): Completable

}
