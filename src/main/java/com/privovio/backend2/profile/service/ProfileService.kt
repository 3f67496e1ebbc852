/*
 * Declares the profile server's HTTP endpoints, all under profile/api, as suspending Retrofit
 * calls. Endpoints that act on the signed-in account take the Authorization header as a parameter,
 * while password reset, existence checks and the sign-up steps take none. Each call returns
 * Retrofit's Response, so a failing HTTP status comes back as a value to inspect rather than as a
 * thrown exception. Typed bodies use the WithError classes, which parse the answer fields
 * alongside the error parts of CMoneyError and turn into the plain answer through toRealResponse.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.changepassword.ChangePasswordRequest
import com.privovio.backend2.profile.service.api.checkemailcode.CheckEmailCodeRequest
import com.privovio.backend2.profile.service.api.checkphonecode.CheckSmsCodeRequest
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailRequest
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponseWithError
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneRequest
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponseWithError
import com.privovio.backend2.profile.service.api.convertguestbyemail.ConvertGuestByEmailRequest
import com.privovio.backend2.profile.service.api.convertguestbyphone.ConvertGuestBySmsRequest
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseWithError
import com.privovio.backend2.profile.service.api.isemailexists.IsEmailExistRequest
import com.privovio.backend2.profile.service.api.isemailexists.IsEmailExistResponseWithError
import com.privovio.backend2.profile.service.api.isphoneexists.IsPhoneExistRequest
import com.privovio.backend2.profile.service.api.isphoneexists.IsPhoneExistResponseWithError
import com.privovio.backend2.profile.service.api.linkcontactemail.LinkContactEmailRequest
import com.privovio.backend2.profile.service.api.linkemail.LinkEmailRequest
import com.privovio.backend2.profile.service.api.linkfacebook.LinkFacebookRequest
import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequest
import com.privovio.backend2.profile.service.api.resetpassword.ResetPasswordBySmsRequest
import com.privovio.backend2.profile.service.api.resetpasswordemail.ResetPasswordByEmailRequest
import com.privovio.backend2.profile.service.api.sendforgotpasswordemail.SendForgotPasswordEmailRequest
import com.privovio.backend2.profile.service.api.sendverificationemail.SendVerificationEmailRequest
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequest
import com.privovio.backend2.profile.service.api.signupbyemail.SignupByEmailRequest
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignupCompleteByEmailRequest
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignupCompleteByEmailResponseWithError
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhone.SignupCompleteByPhoneRequest
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhoneResponseWithError
import com.privovio.backend2.profile.service.api.singupbyphone.SignupByPhoneRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit API of the member profile server: account identities, verification codes, binding,
 * sign-up and passwords. Calls that answer with no content return the raw body so an error
 * envelope in it can still be read.
 */
internal interface ProfileService {

    /**
     * The bearer argument is written into the header unchanged, so the caller must pass the full
     * header value; the body parses into GetAccountResponseWithError.
     */
    @GET("profile/api/account")
    suspend fun getAccount(
        @Header("Authorization") bearer: String
    ): Response<GetAccountResponseWithError>

    @POST("profile/api/email/verification")
    suspend fun sendVerificationEmail(
        @Header("Authorization") bearer: String,
        @Body request: SendVerificationEmailRequest
    ): Response<ResponseBody>

    /**
     * This call needs a bearer token even though it starts password recovery, unlike
     * resetPasswordByEmail below, which sends none.
     */
    @POST("profile/api/email/forgotpassword")
    suspend fun sendForgotPasswordEmail(
        @Header("Authorization") bearer: String,
        @Body request: SendForgotPasswordEmailRequest
    ): Response<ResponseBody>

    /**
     * This is the cellphone counterpart of sendVerificationEmail, with the same header and the
     * same raw-body answer.
     */
    @POST("profile/api/cellphone/verification")
    suspend fun sendVerificationSms(
        @Header("Authorization") bearer: String,
        @Body request: SendVerificationSmsRequest
    ): Response<ResponseBody>

    /**
     * Code checks answer only with a status and a raw body; no typed model is parsed here.
     */
    @POST("profile/api/email/checkcode")
    suspend fun checkCodeEmail(
        @Header("Authorization") bearer: String,
        @Body request: CheckEmailCodeRequest
    ): Response<ResponseBody>

    @POST("profile/api/cellphone/checkcode")
    suspend fun checkCodeSms(
        @Header("Authorization") bearer: String,
        @Body request: CheckSmsCodeRequest
    ): Response<ResponseBody>

    /**
     * The binding calls use PUT on the identity's own path (email, cellphone, facebook,
     * contactemail) instead of POST.
     */
    @PUT("profile/api/email")
    suspend fun linkEmail(
        @Header("Authorization") bearer: String,
        @Body request: LinkEmailRequest
    ): Response<ResponseBody>

    @PUT("profile/api/cellphone")
    suspend fun linkPhone(
        @Header("Authorization") bearer: String,
        @Body request: LinkPhoneRequest
    ): Response<ResponseBody>

    @PUT("profile/api/facebook")
    suspend fun linkFacebook(
        @Header("Authorization") bearer: String,
        @Body request: LinkFacebookRequest
    ): Response<ResponseBody>

    /**
     * LinkContactEmailRequest serializes its fields under the keys VerificationCode and
     * ContactUserEmail.
     */
    @PUT("profile/api/contactemail")
    suspend fun linkContactEmail(
        @Header("Authorization") bearer: String,
        @Body request: LinkContactEmailRequest
    ): Response<ResponseBody>

    /**
     * ConvertGuestByEmailRequest sends the keys Email, VerificationCode and NewPassword.
     */
    @POST("profile/api/guest/convert/email")
    suspend fun convertGuestByEmail(
        @Header("Authorization") bearer: String,
        @Body request: ConvertGuestByEmailRequest
    ): Response<ResponseBody>

    /**
     * The cellphone form names its keys Cellphone, Code and NewPassword, not VerificationCode as
     * the email form does.
     */
    @POST("profile/api/guest/convert/cellphone")
    suspend fun convertGuestBySms(
        @Header("Authorization") bearer: String,
        @Body request: ConvertGuestBySmsRequest
    ): Response<ResponseBody>

    /**
     * This is also a PUT, and it also needs the bearer token.
     */
    @PUT("profile/api/password")
    suspend fun changePassword(
        @Header("Authorization") bearer: String,
        @Body request: ChangePasswordRequest
    ): Response<ResponseBody>

    /**
     * From here on no call declares an Authorization header, so these can be made without a token.
     */
    @POST("profile/api/password/reset/email")
    suspend fun resetPasswordByEmail(
        @Body request: ResetPasswordByEmailRequest
    ): Response<ResponseBody>

    @POST("profile/api/password/reset/cellphone")
    suspend fun resetPasswordBySms(
        @Body request: ResetPasswordBySmsRequest
    ): Response<ResponseBody>

    /**
     * IsEmailExistRequest goes out as a single Email key. The answer's Result may be null, so its
     * absence does not mean false.
     */
    @POST("profile/api/email/exists")
    suspend fun isEmailExist(
        @Body request: IsEmailExistRequest
    ): Response<IsEmailExistResponseWithError>

    /**
     * The cellphone check has the same shape, with a Cellphone key.
     */
    @POST("profile/api/cellphone/exists")
    suspend fun isPhoneExist(
        @Body request: IsPhoneExistRequest
    ): Response<IsPhoneExistResponseWithError>

    /**
     * Sign-up runs in steps: signupByEmail gets only a raw body back, while signupCompleteByEmail,
     * which also carries code and password, returns a typed answer.
     */
    @POST("profile/api/signup/email")
    suspend fun signupByEmail(
        @Body request: SignupByEmailRequest
    ): Response<ResponseBody>

    @POST("profile/api/signup/cellphone")
    suspend fun signupByPhone(
        @Body request: SignupByPhoneRequest
    ): Response<ResponseBody>

    @POST("profile/api/signup/email/complete")
    suspend fun signupCompleteByEmail(
        @Body request: SignupCompleteByEmailRequest
    ): Response<SignupCompleteByEmailResponseWithError>

    /**
     * Its request type is nested inside SignupCompleteByPhone, unlike the email form's top-level
     * request.
     */
    @POST("profile/api/signup/cellphone/complete")
    suspend fun signupCompleteByPhone(
        @Body request: SignupCompleteByPhoneRequest
    ): Response<SignupCompleteByPhoneResponseWithError>

    /**
     * The email and cellphone lookups differ only in path and request type.
     */
    @POST("profile/api/signup/email/registrationcode")
    suspend fun getRegistrationCodeByEmail(
        @Body request: GetRegistrationCodeByEmailRequest
    ): Response<GetRegistrationCodeByEmailResponseWithError>

    @POST("profile/api/signup/cellphone/registrationcode")
    suspend fun getRegistrationCodeByPhone(
        @Body request: GetRegistrationCodeByPhoneRequest
    ): Response<GetRegistrationCodeByPhoneResponseWithError>
}
