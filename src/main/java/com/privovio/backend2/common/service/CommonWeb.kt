/*
 * Declares the common member calls. Four of them act for the stored member and need no argument
 * beyond the avatar file or the device identification. registerByEmail and forgotPasswordForEmail
 * use no member token and work only from the account or email given.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.common.service.api.adddeviceidentification.AddDeviceIdentification
import com.privovio.backend2.common.service.api.changeuserimage.ChangeUserImage
import com.privovio.backend2.common.service.api.forgotpassword.EmailForgotPassword
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import com.privovio.backend2.common.service.api.getmemberprofile.MemberProfile
import com.privovio.backend2.common.service.api.registeraccount.EmailRegister
import java.io.File

/**
 * The common member calls of the mobile service; failures come back inside the Result.
 */
interface CommonWeb {
    suspend fun getAccessToken(): Result<GetAccessToken>
    suspend fun getMemberProfile(): Result<MemberProfile>
    /**
     * image is read from disk during the call, so the file has to exist until the Result returns.
     */
    suspend fun changeUserImage(isUseFbImage: Boolean, image: File): Result<ChangeUserImage>
    suspend fun addDeviceIdentification(identification: String): Result<AddDeviceIdentification>
    suspend fun registerByEmail(account: String, password: String): Result<EmailRegister>
    suspend fun forgotPasswordForEmail(email: String): Result<EmailForgotPassword>
}
