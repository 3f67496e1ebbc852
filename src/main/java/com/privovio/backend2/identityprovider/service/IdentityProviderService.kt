package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponse
import com.privovio.backend2.identityprovider.service.api.gettoken.IsTokenLatestResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit API of the identity provider: the OAuth 2 token endpoint (every sign-in kind and the
 * refresh), revocation and the latest-token check.
 */
interface IdentityProviderService {

    /**
     * Issues tokens; [fields] carry grant_type, client_id and what that grant needs.
     */
    @FormUrlEncoded
    @POST("identity/token")
    suspend fun getToken(@FieldMap fields: Map<String, String>): Response<GetTokenResponse>

    @FormUrlEncoded
    @POST("identity/token/revocation")
    suspend fun revokeToken(
        @Field("client_id") clientId: String,
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String
    ): Response<ResponseBody>

    @GET("identity/token/islatest")
    suspend fun isTokenLatest(
        @Header("Authorization") bearer: String
    ): Response<IsTokenLatestResponse>
}
