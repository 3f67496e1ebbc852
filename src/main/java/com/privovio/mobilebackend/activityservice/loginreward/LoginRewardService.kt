/*
 * Declares the Retrofit endpoints of the member login-reward activity. Each call returns an RxJava
 * Single that emits one parsed response or an error, and the request is sent only when that Single
 * is subscribed. Two GET calls need only a path id: the app's campaign info, keyed by appId, and
 * the prize list, keyed by activityId. Three POST calls send the caller's token in the
 * Authorization header: login status, claiming the login reward, and reward history. Reward
 * history also sends a GetRewardHistoryRequest as the request body.
 */
package com.privovio.mobilebackend.activityservice.loginreward

import com.privovio.mobilebackend.activityservice.loginreward.model.ActivityPrizeListResponse
import com.privovio.mobilebackend.activityservice.loginreward.model.ActivityResponse
import com.privovio.mobilebackend.activityservice.loginreward.model.MemberLoginRewardResponse
import com.privovio.mobilebackend.activityservice.loginreward.model.MemberLoginStatusResponse
import com.privovio.mobilebackend.activityservice.loginreward.model.MemberPrizeHistoryResponse
import com.privovio.mobilebackend.activityservice.loginreward.request.GetRewardHistoryRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Internal, so only code in this module can call these endpoints. The paths have no leading slash,
 * so they resolve against the base URL of the Retrofit instance that creates this interface.
 */
internal interface LoginRewardService {
    /**
     * 取得禮券活動資訊
     *
     * @param appId app的appId
     *
     * @return [ActivityResponse]
     */
    @GET("ActivityService/MemberLoginReward/Mobile/{appId}/Activity")
    fun getCampaignInfo(@Path("appId") appId: Int): Single<ActivityResponse>

    /**
     * 取得禮券活動的獎項列表
     *
     * @param activityId 活動id
     *
     * @return [ActivityPrizeListResponse]
     */
    @GET("ActivityService/MemberLoginReward/Prize/{activityId}")
    fun getCampaignRewardList(@Path("activityId") activityId: Int): Single<ActivityPrizeListResponse>

    /**
     * 取得用戶登入狀態
     *
     * @param authToken Authorization header
     *
     * @return [MemberLoginStatusResponse]
     */
    @POST("ActivityService/MemberLoginReward/Mobile/LoginStatus")
    fun getUserLoginStatus(
        @Header("Authorization") authToken: String
    ): Single<MemberLoginStatusResponse>

    /**
     * 用戶領取登入禮券
     *
     * @param authToken Authorization header
     *
     * @return [MemberLoginRewardResponse]
     */
    @POST("ActivityService/MemberLoginReward/Mobile/LoginReward")
    fun userLoginReward(
        @Header("Authorization") authToken: String
    ): Single<MemberLoginRewardResponse>

    /**
     * 使用者領獎紀錄
     *
     * @param authToken Authorization header
     * @param body 取得用戶領獎紀錄所需參數
     *
     * @return [MemberPrizeHistoryResponse]
     */
    @POST("ActivityService/MemberLoginReward/Mobile/Prize/History")
    fun getRewardHistory(
        @Header("Authorization") authToken: String,
        @Body body: GetRewardHistoryRequest
    ): Single<MemberPrizeHistoryResponse>
}
