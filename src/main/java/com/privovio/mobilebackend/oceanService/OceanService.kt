package com.privovio.mobilebackend.oceanService

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Both calls pass the token per request as the Authorization header, so callers must supply it
 * each time.
 */
interface OceanService {
    /**
     * 設定會員訂閱項目。
     *
     * @param param Json body parameter
     * @param authToken json header Authorization.
     */
    @POST("/OceanService/api/CreateArticleWhiteList/AddBuyAuthMember")
    fun addBuyAuthMember(
        @Body param: AddBuyAuthMemberParameter,
        @Header("Authorization") authToken: String
    ): Single<AddBuyAuthMemberResult>
}
