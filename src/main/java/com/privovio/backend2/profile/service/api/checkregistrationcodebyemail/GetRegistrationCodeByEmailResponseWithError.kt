/*
 * Deserialized reply for the registration code checked by email; it is also a CMoneyError, and
 * IWithError turns it into the plain response.
 */
package com.privovio.backend2.profile.service.api.checkregistrationcodebyemail

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 驗證碼正確時回傳
 */
data class GetRegistrationCodeByEmailResponseWithError(
    /**
     * 註冊時需要回傳
     */
    @SerializedName("registrationCode")
    val registrationCode: String
) : CMoneyError(), IWithError<GetRegistrationCodeByEmailResponse> {
    /**
     * Builds a new response from registrationCode only, so nothing from the CMoneyError side
     * carries over.
     */
    override fun toRealResponse(): GetRegistrationCodeByEmailResponse {
        return GetRegistrationCodeByEmailResponse(
            registrationCode = registrationCode
        )
    }
}
