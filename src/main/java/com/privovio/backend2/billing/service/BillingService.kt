/*
 * Declares the single billing call as a form post; BillingWebImpl fills in the bearer, the app id
 * and the member guid, and builds the reply into an Authorization.
 */
package com.privovio.backend2.billing.service

import com.privovio.backend2.billing.service.api.getauth.GetAuthResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit API of the billing actions of the mobile service.
 */
interface BillingService {

    @FormUrlEncoded
    @POST("MobileService/ashx/Billing.ashx?action=getauth")
    suspend fun getAuth(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String
    ): Response<GetAuthResponseBody>
}
