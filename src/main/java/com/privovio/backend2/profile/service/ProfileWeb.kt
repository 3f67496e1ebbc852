/*
 * Declares the profile operations the rest of the app calls, free of Retrofit types and of any
 * bearer token. Each suspend method takes only plain String values and returns a Kotlin Result.
 * Calls whose endpoint answers without a model return Result<Unit>. The others return the plain
 * response types rather than their WithError forms.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponse
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponse
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponse
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignupCompleteByEmailResponse
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhoneResponse

/**
 * The member profile calls; each returns its outcome as a Result, a server error as a
 * ServerException inside it.
 */
interface ProfileWeb {
    suspend fun getAccount(): Result<GetAccountResponse>
    suspend fun sendVerificationEmail(email: String): Result<Unit>
    suspend fun sendForgotPasswordEmail(email: String): Result<Unit>
    suspend fun sendVerificationSms(phone: String): Result<Unit>
    suspend fun checkCodeEmail(email: String, code: String): Result<Unit>
    suspend fun checkCodeSms(phone: String, code: String): Result<Unit>
    /**
     * This takes code before email, while checkCodeEmail takes email before code. Both are
     * Strings, so a swapped pair still compiles; named arguments keep them apart.
     */
    suspend fun linkEmail(code: String, email: String): Result<Unit>
    suspend fun linkPhone(code: String, phone: String): Result<Unit>
    suspend fun linkFacebook(token: String): Result<Unit>
    suspend fun linkContactEmail(code: String, email: String): Result<Unit>
    suspend fun convertGuestByEmail(email: String, code: String, newPassword: String): Result<Unit>
    suspend fun convertGuestBySms(phone: String, code: String, newPassword: String): Result<Unit>
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>
    suspend fun resetPasswordByEmail(code: String, email: String, newPassword: String): Result<Unit>
    suspend fun resetPasswordBySms(code: String, phone: String, newPassword: String): Result<Unit>
    /**
     * The wire answer's result is Boolean?, so an implementation has to choose what a missing
     * value becomes in this non-null Result.
     */
    suspend fun isEmailExist(email: String): Result<Boolean>
    suspend fun isPhoneExist(phone: String): Result<Boolean>
    suspend fun signupByEmail(email: String): Result<Unit>
    suspend fun signupByPhone(phone: String): Result<Unit>
    suspend fun signupCompleteByEmail(
        email: String,
        code: String,
        password: String
    ): Result<SignupCompleteByEmailResponse>

    suspend fun signupCompleteByPhone(
        phone: String,
        code: String,
        password: String
    ): Result<SignupCompleteByPhoneResponse>

    /**
     * The argument order is code then email, the same as linkEmail.
     */
    suspend fun getRegistrationCodeByEmail(
        code: String,
        email: String
    ): Result<GetRegistrationCodeByEmailResponse>

    suspend fun getRegistrationCodeByPhone(
        code: String,
        phone: String
    ): Result<GetRegistrationCodeByPhoneResponse>
}
