/*
 * Receives the account answer with the error parts inherited from CMoneyError, and hands out only
 * the three identity fields.
 */
package com.privovio.backend2.profile.service.api.getaccount

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError

/**
 * [GetAccountResponse] as it arrives, possibly with the server's error.
 */
data class GetAccountResponseWithError(
    @SerializedName("Account")
    val account: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Cellphone")
    val cellphone: String?
) : CMoneyError(), IWithError<GetAccountResponse> {
    /**
     * Fields are copied by position, and all three are String?, so a swapped order would still
     * compile.
     */
    override fun toRealResponse() = GetAccountResponse(account, email, cellphone)
}
