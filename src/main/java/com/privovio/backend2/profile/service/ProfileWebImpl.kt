/*
 * Turns each profile and account operation into one HTTP call on ProfileService and returns the
 * outcome as a Kotlin Result. Every method takes the same path: it switches to ioDispatcher,
 * builds a request object from its arguments, calls the service, and passes the response through
 * checkIsSuccessful. Methods returning Unit then end with handleNoContent, and methods returning
 * data end with requireBody, checkIWithError and toRealResponse. Calls that act on an existing
 * account read setting.accessToken at call time and send it as a bearer, while password reset,
 * existence checks, signup and registration-code calls send none. The class holds only its
 * constructor values and keeps no state between calls, so nothing here enforces an order between
 * calls such as signup and signup completion.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.profile.service.api.changepassword.ChangePasswordRequest
import com.privovio.backend2.profile.service.api.checkemailcode.CheckEmailCodeRequest
import com.privovio.backend2.profile.service.api.checkphonecode.CheckSmsCodeRequest
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailRequest
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponse
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponseWithError
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneRequest
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponse
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponseWithError
import com.privovio.backend2.profile.service.api.convertguestbyemail.ConvertGuestByEmailRequest
import com.privovio.backend2.profile.service.api.convertguestbyphone.ConvertGuestBySmsRequest
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponse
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
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignupCompleteByEmailResponse
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignupCompleteByEmailResponseWithError
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhone.SignupCompleteByPhoneRequest
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhoneResponse
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhoneResponseWithError
import com.privovio.backend2.profile.service.api.singupbyphone.SignupByPhoneRequest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Default implementation of [ProfileWeb].
 */
internal class ProfileWebImpl(
    private val gson: Gson,
    private val service: ProfileService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ProfileWeb {

    /**
     * Fetches the account tied to the current access token. It checks the status, requires a body,
     * reads that body as GetAccountResponseWithError and converts it with toRealResponse, so a
     * missing body or a failing check ends as a failed Result rather than a null value.
     */
    override suspend fun getAccount(): Result<GetAccountResponse> =
        withContext(ioDispatcher) {
            // runCatching catches anything thrown by the service call or by the checks in the
            // chain and returns it as Result.failure, so callers see errors only through the
            // returned Result.
            kotlin.runCatching {
                // The bearer is rebuilt from setting.accessToken on every call, so a token changed
                // in Setting is used by the next request without recreating this class.
                val response = service.getAccount(createAuthorizationBearer(setting.accessToken))
                val responseWithError = response
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<GetAccountResponseWithError>()
                // As the last expression of the runCatching block, the converted response becomes
                // the success value.
                responseWithError.toRealResponse()
            }
        }

    /**
     * Requests a verification email for the given address. The response body is not returned, and
     * gson is used only here and in the other handleNoContent calls.
     */
    override suspend fun sendVerificationEmail(email: String): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = SendVerificationEmailRequest(email = email)
                val response = service.sendVerificationEmail(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * Sends the bearer even though resetPasswordByEmail, which completes a password reset, sends
     * none.
     */
    override suspend fun sendForgotPasswordEmail(email: String): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = SendForgotPasswordEmailRequest(email = email)
                val response = service.sendForgotPasswordEmail(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * This is the SMS counterpart of sendVerificationEmail and also runs with the bearer. The
     * phone string is passed through unchanged, with no formatting or validation here.
     */
    override suspend fun sendVerificationSms(phone: String): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = SendVerificationSmsRequest(phone = phone)
                val response = service.sendVerificationSms(bearer = createAuthorizationBearer(setting.accessToken), request = request)
                response
                    .checkIsSuccessful()
                    .handleNoContent(gson)
            }
        }

    /**
     * Both arguments are strings passed to CheckEmailCodeRequest by position, so a change to that
     * constructor's parameter order would swap email and code without a compile error.
     */
    override suspend fun checkCodeEmail(
        email: String,
        code: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = CheckEmailCodeRequest(email, code)
                val response = service.checkCodeEmail(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response
                    .checkIsSuccessful()
                    .handleNoContent(gson)
            }
        }

    /**
     * Like checkCodeEmail, the request is built positionally from two strings, so the parameter
     * order of CheckSmsCodeRequest must stay phone, then code.
     */
    override suspend fun checkCodeSms(
        phone: String,
        code: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = CheckSmsCodeRequest(phone, code)
                val response = service.checkCodeSms(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response
                    .checkIsSuccessful()
                    .handleNoContent(gson)
            }
        }

    /**
     * The parameters here are code, then email, the reverse of checkCodeEmail. The named arguments
     * below keep the mapping right, so callers must still pass them in this order.
     */
    override suspend fun linkEmail(
        code: String,
        email: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = LinkEmailRequest(
                    verificationCode = code,
                    email = email
                )
                val response = service.linkEmail(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * Mirrors linkEmail for a phone number. The code goes to verificationCode and the phone number
     * to phone, and the call needs the bearer of the account being linked.
     */
    override suspend fun linkPhone(
        code: String,
        phone: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = LinkPhoneRequest(
                    verificationCode = code,
                    phone = phone
                )
                val response = service.linkPhone(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * The given token is sent as idToken. Nothing here inspects or checks it before it goes to the
     * server.
     */
    override suspend fun linkFacebook(token: String): Result<Unit> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = LinkFacebookRequest(idToken = token)
            val response = service.linkFacebook(
                bearer = createAuthorizationBearer(setting.accessToken),
                request = request
            )
            response.checkIsSuccessful().handleNoContent(gson)
        }
    }

    /**
     * The email argument goes to contactUserEmail rather than an email field, and the code goes to
     * verificationCode as in linkEmail.
     */
    override suspend fun linkContactEmail(
        code: String,
        email: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = LinkContactEmailRequest(
                    verificationCode = code,
                    contactUserEmail = email
                )
                val response = service.linkContactEmail(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * Sends email, verification code and new password in one request with the current bearer. The
     * new password is passed through as given, with no local checks.
     */
    override suspend fun convertGuestByEmail(
        email: String,
        code: String,
        newPassword: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = ConvertGuestByEmailRequest(
                    email = email,
                    verificationCode = code,
                    newPassword = newPassword
                )
                val response = service.convertGuestByEmail(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * Unlike the email variant, the request field for the code is named code, not
     * verificationCode.
     */
    override suspend fun convertGuestBySms(
        phone: String,
        code: String,
        newPassword: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = ConvertGuestBySmsRequest(
                    phone = phone,
                    code = code,
                    newPassword = newPassword
                )
                val response = service.convertGuestBySms(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response.checkIsSuccessful().handleNoContent(gson)
            }
        }

    /**
     * Both passwords are sent as given, so checks such as old and new being different are left to
     * the server.
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = ChangePasswordRequest(
                    oldPassword = oldPassword,
                    newPassword = newPassword
                )
                val response = service.changePassword(
                    bearer = createAuthorizationBearer(setting.accessToken),
                    request = request
                )
                response
                    .checkIsSuccessful()
                    .handleNoContent(gson)
            }
        }

    /**
     * The service method takes only the request and no bearer, so this call does not depend on
     * setting.accessToken.
     */
    override suspend fun resetPasswordByEmail(
        code: String,
        email: String,
        newPassword: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = ResetPasswordByEmailRequest(
                    code = code,
                    email = email,
                    newPassword = newPassword
                )
                // An empty or wrong code is not caught locally; only a thrown error from the
                // service call or the checks yields a failure.
                val response = service.resetPasswordByEmail(request = request)
                response
                    .checkIsSuccessful()
                    .handleNoContent(gson)
            }
        }

    /**
     * Like resetPasswordByEmail, this sends no bearer, and the request carries the code, phone and
     * new password.
     */
    override suspend fun resetPasswordBySms(
        code: String,
        phone: String,
        newPassword: String
    ): Result<Unit> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = ResetPasswordBySmsRequest(
                    code = code,
                    phone = phone,
                    newPassword = newPassword
                )
                val response = service.resetPasswordBySms(request = request)
                response
                    .checkIsSuccessful()
                    .handleNoContent(gson)
            }
        }

    /**
     * Runs without a bearer. The typed body is converted and its result field read; when that
     * field is null the method returns success(false) instead of a failure, so callers cannot tell
     * a missing value from a real false.
     */
    override suspend fun isEmailExist(email: String): Result<Boolean> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = IsEmailExistRequest(email = email)
                val response = service.isEmailExist(request = request)
                // Order matters: requireBody must come before checkIWithError, because the typed
                // read needs a body to work on.
                response
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<IsEmailExistResponseWithError>()
                    .toRealResponse()
                    .result ?: false
            }
        }

    /**
     * Same flow as isEmailExist for a phone number, with the same rule that a null result becomes
     * false. The request is passed positionally to the service.
     */
    override suspend fun isPhoneExist(phone: String): Result<Boolean> =
        withContext(ioDispatcher) {
            kotlin.runCatching {
                val request = IsPhoneExistRequest(phone = phone)
                val response = service.isPhoneExist(request)
                response
                    .checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<IsPhoneExistResponseWithError>()
                    .toRealResponse()
                    .result ?: false
            }
        }

    /**
     * Starts an email signup without a bearer. No data comes back, so anything needed for the next
     * step must come from the user, for example the code they receive.
     */
    override suspend fun signupByEmail(email: String): Result<Unit> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = SignupByEmailRequest(email = email)
            val response = service.signupByEmail(request = request)
            response
                .checkIsSuccessful()
                .handleNoContent(gson)
        }
    }

    /**
     * The phone argument is sent as the cellphone field of the request.
     */
    override suspend fun signupByPhone(phone: String): Result<Unit> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = SignupByPhoneRequest(cellphone = phone)
            val response = service.signupByPhone(request = request)
            response
                .checkIsSuccessful()
                .handleNoContent(gson)
        }
    }

    /**
     * Completes an email signup with the code and chosen password. Unlike the first signup step it
     * returns a typed response, which goes through the same body and WithError conversion as
     * getAccount.
     */
    override suspend fun signupCompleteByEmail(
        email: String,
        code: String,
        password: String
    ): Result<SignupCompleteByEmailResponse> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = SignupCompleteByEmailRequest(
                email = email,
                code = code,
                password = password
            )
            // No bearer is sent here; on success the data needed afterwards comes only from the
            // returned response.
            val response = service.signupCompleteByEmail(request = request)
            response
                .checkIsSuccessful()
                .requireBody()
                .checkIWithError<SignupCompleteByEmailResponseWithError>()
                .toRealResponse()
        }
    }

    /**
     * SignupCompleteByPhoneRequest is a type nested in SignupCompleteByPhone, as the import shows,
     * and the phone argument fills its cellphone field.
     */
    override suspend fun signupCompleteByPhone(
        phone: String,
        code: String,
        password: String
    ): Result<SignupCompleteByPhoneResponse> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = SignupCompleteByPhoneRequest(
                cellphone = phone,
                code = code,
                password = password
            )
            val response = service.signupCompleteByPhone(request = request)
            response
                .checkIsSuccessful()
                .requireBody()
                .checkIWithError<SignupCompleteByPhoneResponseWithError>()
                .toRealResponse()
        }
    }

    /**
     * Takes code, then email, and sends both to the service without a bearer. The typed response
     * is converted in the same way as signupCompleteByEmail.
     */
    override suspend fun getRegistrationCodeByEmail(
        code: String,
        email: String
    ): Result<GetRegistrationCodeByEmailResponse> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = GetRegistrationCodeByEmailRequest(
                code = code,
                email = email
            )
            // The request is passed positionally, the one argument of the service method.
            val response = service.getRegistrationCodeByEmail(request)
            response
                .checkIsSuccessful()
                .requireBody()
                .checkIWithError<GetRegistrationCodeByEmailResponseWithError>()
                .toRealResponse()
        }
    }

    /**
     * Phone counterpart of getRegistrationCodeByEmail. The phone goes into cellphone, and the
     * result is the typed response after the same checks.
     */
    override suspend fun getRegistrationCodeByPhone(
        code: String,
        phone: String
    ): Result<GetRegistrationCodeByPhoneResponse> = withContext(ioDispatcher) {
        kotlin.runCatching {
            val request = GetRegistrationCodeByPhoneRequest(
                code = code,
                cellphone = phone
            )
            // The last chain ends like the other typed methods, so a failed status, a missing body
            // or a failed typed read all end as Result.failure.
            val response = service.getRegistrationCodeByPhone(request)
            response
                .checkIsSuccessful()
                .requireBody()
                .checkIWithError<GetRegistrationCodeByPhoneResponseWithError>()
                .toRealResponse()
        }
    }
}
