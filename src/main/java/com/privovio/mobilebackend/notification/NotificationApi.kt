package com.privovio.mobilebackend.notification

import com.privovio.mobilebackend.notification.model.BaseResponse
import com.privovio.mobilebackend.notification.model.ParamSetIsNeedPushByPushType
import com.privovio.mobilebackend.notification.model.PushType
import com.privovio.mobilebackend.notification.model.RequestGetIsNeedPushListByPushType
import com.privovio.mobilebackend.notification.model.ResponseGetIsNeedPushListByPushType
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 推播 api
 */
interface NotificationApi {

    /**
     * 取得推播開關狀態
     */
    @FormUrlEncoded
    @POST("NotificationService/api/Notification/GetIsNeedPushListByPushType")
    fun getIsNeedPushListByPushType(
            @Field("PushTargetList") pushTargetList: List<PushType>,
            @Field("Guid") guid: String,
            @Header("Authorization") authToken: String,
            @Field("AppId") appId: Int,
            @Field("AppServiceId") appServiceId: Int
    ): Single<ResponseGetIsNeedPushListByPushType>

    /**
     * 取得推播開關狀態
     */
    @POST("NotificationService/api/Notification/GetIsNeedPushListByPushType")
    fun getIsNeedPushListByPushType(@Body body: RequestGetIsNeedPushListByPushType): Single<ResponseGetIsNeedPushListByPushType>

    /**
     * 設定推播開關
     */
    @POST("NotificationService/api/Notification/SetIsNeedPushByPushType")
    fun setIsNeedPushByPushType(@Body body: ParamSetIsNeedPushByPushType): Single<BaseResponse>
}
