/*
 * Subclasses CMoneyError with the same two Gson-mapped fields as SignupCompleteByEmailResponse.
 * Its toRealResponse method turns it into that plain response type.
 */
package com.privovio.backend2.profile.service.api.signupcompletebyemail

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class SignupCompleteByEmailResponseWithError(
    @SerializedName("account")
    val account: String,
    @SerializedName("password")
    val password: String
) : CMoneyError(), IWithError<SignupCompleteByEmailResponse> {

    /**
     * Copies only account and password into a new SignupCompleteByEmailResponse, so no state
     * inherited from CMoneyError carries over.
     */
    override fun toRealResponse(): SignupCompleteByEmailResponse {
        return SignupCompleteByEmailResponse(
            account = account,
            password = password
        )
    }
}
