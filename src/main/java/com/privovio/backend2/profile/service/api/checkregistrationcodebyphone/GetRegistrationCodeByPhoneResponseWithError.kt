/*
 * Phone counterpart of the email wrapper: a Gson-read registration-code reply that is also a
 * CMoneyError and, through IWithError, maps to the plain phone response.
 */
package com.privovio.backend2.profile.service.api.checkregistrationcodebyphone

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GetRegistrationCodeByPhoneResponseWithError(
    /**
     * 註冊時需要回傳
     */
    @SerializedName("registrationCode")
    val registrationCode: String
) : CMoneyError(), IWithError<GetRegistrationCodeByPhoneResponse> {
    /**
     * Copies registrationCode into a new GetRegistrationCodeByPhoneResponse and leaves the
     * CMoneyError base behind.
     */
    override fun toRealResponse(): GetRegistrationCodeByPhoneResponse {
        return GetRegistrationCodeByPhoneResponse(
            registrationCode = registrationCode
        )
    }
}
