/*
 * Subclasses CMoneyError with the same two Gson-mapped fields as SignupCompleteByPhoneResponse.
 * Its toRealResponse method turns it into that plain response type.
 */
package com.privovio.backend2.profile.service.api.signupcompletebyphone

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class SignupCompleteByPhoneResponseWithError(
    @SerializedName("account")
    val account: String,
    @SerializedName("password")
    val password: String
) : CMoneyError(), IWithError<SignupCompleteByPhoneResponse> {

    /**
     * Copies only account and password into a new SignupCompleteByPhoneResponse, so no state
     * inherited from CMoneyError carries over.
     */
    override fun toRealResponse(): SignupCompleteByPhoneResponse {
        return SignupCompleteByPhoneResponse(
            account = account,
            password = password
        )
    }
}
