/*
 * Declares the six common mobile-service calls that CommonWebImpl wraps. The four member calls
 * send a bearer header along with the app id and member guid. registerByEmail and
 * forgotPasswordForEmail send only the app id and the account or email. All but changeUserImage
 * are url-encoded forms; changeUserImage is a multipart post, so its plain values arrive as
 * RequestBody parts.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.common.service.api.adddeviceidentification.AddDeviceIdentification
import com.privovio.backend2.common.service.api.changeuserimage.ChangeUserImage
import com.privovio.backend2.common.service.api.forgotpassword.EmailForgotPassword
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import com.privovio.backend2.common.service.api.getmemberprofile.MemberProfile
import com.privovio.backend2.common.service.api.registeraccount.EmailRegister
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit API of the common mobile service actions (form posts naming the app and the member).
 */
interface CommonService {

    @FormUrlEncoded
    @POST("MobileService/ashx/AccessToken.ashx?action=getaccesstoken")
    suspend fun getAccessToken(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String
    ): Response<GetAccessToken>

    @FormUrlEncoded
    @POST("MobileService/ashx/Member.ashx?action=getmemberprofile")
    suspend fun getMemberProfile(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String
    ): Response<MemberProfile>

    @Multipart
    @POST("MobileService/ashx/Member.ashx?action=changeuserimage")
    suspend fun changeUserImage(
        @Header("Authorization") bearer: String,
        @Part("appId") appId: RequestBody,
        @Part("guid") guid: RequestBody,
        @Part("isUseFbImage") isUseFbImage: RequestBody,
        @Part image: MultipartBody.Part
    ): Response<ChangeUserImage>

    /**
     * platform is the numeric code of Platform, 2 for Android, not the enum's name.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/Device.ashx?action=adddeviceidentification")
    suspend fun addDeviceIdentification(
        @Header("Authorization") bearer: String,
        @Field("appId") appId: Int,
        @Field("guid") guid: String,
        @Field("identification") identification: String,
        @Field("platform") platform: Int
    ): Response<AddDeviceIdentification>

    /**
     * hashedPassword is sent as given; CommonWebImpl passes password.md5().
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/Register.ashx?action=registerbyemail")
    suspend fun registerByEmail(
        @Field("appId") appId: Int,
        @Field("account") account: String,
        @Field("hashedPassword") hashedPassword: String
    ): Response<EmailRegister>

    /**
     * No bearer or guid is sent; the address alone names the account.
     */
    @FormUrlEncoded
    @POST("MobileService/ashx/Register.ashx?action=forgotpassword")
    suspend fun forgotPasswordForEmail(
        @Field("appId") appId: Int,
        @Field("email") email: String
    ): Response<EmailForgotPassword>
}
