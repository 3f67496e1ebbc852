/*
 * Wraps each common call so that it runs on the IO dispatcher and returns a Result instead of
 * throwing. The bearer and guid properties are getters, recomputed on every access, so each call
 * uses the token and member of the setting as they stand at that moment. Most methods pass
 * straight through checkIsSuccessful and requireBody; changeUserImage first packs its values as
 * multipart parts.
 */
package com.privovio.backend2.common.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.common.extension.md5
import com.privovio.backend2.common.service.api.adddeviceidentification.AddDeviceIdentification
import com.privovio.backend2.common.service.api.changeuserimage.ChangeUserImage
import com.privovio.backend2.common.service.api.forgotpassword.EmailForgotPassword
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import com.privovio.backend2.common.service.api.getmemberprofile.MemberProfile
import com.privovio.backend2.common.service.api.registeraccount.EmailRegister
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * [CommonWeb] over [CommonService]; member calls name the app id, the member guid from the
 * identity token and the access token of the setting at the time of the call.
 */
class CommonWebImpl(
    private val service: CommonService,
    private val gson: Gson,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CommonWeb {

    /**
     * A stored val in place of get() would freeze the token taken at construction, so a later
     * sign-in or token refresh would never reach the requests.
     */
    private val bearer get() = createAuthorizationBearer(setting.accessToken)
    private val guid get() = setting.identityToken.memberGuid

    override suspend fun getAccessToken(): Result<GetAccessToken> = call {
        service.getAccessToken(bearer, setting.appId, guid).checkIsSuccessful().requireBody()
    }

    override suspend fun getMemberProfile(): Result<MemberProfile> = call {
        service.getMemberProfile(bearer, setting.appId, guid).checkIsSuccessful().requireBody()
    }

    override suspend fun changeUserImage(isUseFbImage: Boolean, image: File): Result<ChangeUserImage> =
        call {
            // Plain fields go as text/plain parts: appId 1234 becomes the part "1234", and
            // isUseFbImage true becomes "true".
            val text = "text/plain".toMediaType()
            val part = MultipartBody.Part.createFormData(
                "image",
                image.name,
                image.asRequestBody("image/*".toMediaType())
            )
            service.changeUserImage(
                bearer = bearer,
                appId = setting.appId.toString().toRequestBody(text),
                guid = guid.toRequestBody(text),
                isUseFbImage = isUseFbImage.toString().toRequestBody(text),
                image = part
            ).checkIsSuccessful().requireBody()
        }

    override suspend fun addDeviceIdentification(identification: String): Result<AddDeviceIdentification> =
        call {
            // setting.platform.code sends 2 for Android, the only platform defined.
            service.addDeviceIdentification(bearer, setting.appId, guid, identification, setting.platform.code)
                .checkIsSuccessful()
                .requireBody()
        }

    /**
     * The password leaves the device only as its MD5 digest, as the sign-in sends it.
     */
    override suspend fun registerByEmail(account: String, password: String): Result<EmailRegister> =
        call {
            service.registerByEmail(setting.appId, account, password.md5()).checkIsSuccessful().requireBody()
        }

    override suspend fun forgotPasswordForEmail(email: String): Result<EmailForgotPassword> = call {
        service.forgotPasswordForEmail(setting.appId, email).checkIsSuccessful().requireBody()
    }

    /**
     * Every method here goes through call, so any exception from the service, the checks or the
     * file becomes Result.failure.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(ioDispatcher) { runCatching { block() } }
}
