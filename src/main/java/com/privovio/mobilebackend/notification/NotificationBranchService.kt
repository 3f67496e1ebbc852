package com.privovio.mobilebackend.notification

import com.privovio.mobilebackend.notification.model.RequestUpdateBranchIsNeedPush
import com.privovio.mobilebackend.notification.model.ResponseGetNotificationUserSetting
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 和 branch 有關部分
 */
interface NotificationBranchService {

    /**
     * 取得推播設定
     */
    @GET("notification/UserSetting/branch")
    fun getNotificationUserSettingFromBranch(
            @Query("Guid") guid: String,
            @Header("Authorization") authToken: String,
            @Query("AppId") appId: Int
    ): Single<List<ResponseGetNotificationUserSetting>>

    /**
     * 更新推播設定
     */
    @PUT("notification/UserSetting/branch")
    fun updateIsNeedPushNotification(
            @Body body: RequestUpdateBranchIsNeedPush,
            @Header("Authorization") authToken: String
    ): Completable
}
