/*
 * Declares the five cellphone form posts of the mobile service, which CellphoneWebImpl calls and
 * checks. Only getAccountInfo names the signed-in member, through a bearer and a guid. The
 * verify-code, register and reset actions name the person by country code and cellphone alone, and
 * send no Authorization header.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.cellphone.service.api.checkverifycode.CellphoneCheckVerifyCodeWithError
import com.privovio.backend2.cellphone.service.api.forgotpassword.CellphoneForgotPasswordWithError
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.backend2.cellphone.service.api.getverifycode.CellphoneGetVerifyCodeWithError
import com.privovio.backend2.cellphone.service.api.registerbycellphone.CellphoneRegisterWithError
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit API of the cellphone member actions of the mobile service (form posts).
 */
interface CellphoneService {

    /**
     * Returns AccountInfo directly, while the other four return a WithError type, so that the
     * server's error envelope is parsed along with the data.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/Cellphone.ashx?action=getaccountinfo")
    suspend fun getAccountInfo(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String
    ): Response<AccountInfo>

    @FormUrlEncoded
    @POST("MobileService/ashx/Cellphone.ashx?action=getverifycode")
    suspend fun getVerifyCode(
        @Field("appId") appId: Int,
        @Field("countryCode") countryCode: String,
        @Field("cellphone") cellphone: String
    ): Response<CellphoneGetVerifyCodeWithError>

    /**
     * The typed code goes as verifyCode, together with the country code and cellphone that name
     * the number being checked.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/Cellphone.ashx?action=checkverifycode")
    suspend fun checkVerifyCode(
        @Field("appId") appId: Int,
        @Field("countryCode") countryCode: String,
        @Field("cellphone") cellphone: String,
        @Field("verifyCode") verifyCode: String
    ): Response<CellphoneCheckVerifyCodeWithError>

    /**
     * hashedPassword carries whatever the caller passes; CellphoneWebImpl passes password.md5(),
     * not the typed text.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/Cellphone.ashx?action=register")
    suspend fun registerByCellphone(
        @Field("appId") appId: Int,
        @Field("countryCode") countryCode: String,
        @Field("cellphone") cellphone: String,
        @Field("hashedPassword") hashedPassword: String
    ): Response<CellphoneRegisterWithError>

    @FormUrlEncoded
    @POST("MobileService/ashx/Cellphone.ashx?action=forgotpassword")
    suspend fun forgotPasswordForCellphone(
        @Field("appId") appId: Int,
        @Field("countryCode") countryCode: String,
        @Field("cellphone") cellphone: String
    ): Response<CellphoneForgotPasswordWithError>
}
