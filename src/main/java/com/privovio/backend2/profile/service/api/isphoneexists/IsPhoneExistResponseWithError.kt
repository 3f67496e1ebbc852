/*
 * Parses the cellphone existence answer, error parts included, then reduces it to
 * IsPhoneExistResponse.
 */
package com.privovio.backend2.profile.service.api.isphoneexists

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError

/**
 * [IsPhoneExistResponse] as it arrives, possibly with the server's error.
 */
data class IsPhoneExistResponseWithError(
    @SerializedName("Result")
    val result: Boolean?
) : CMoneyError(), IWithError<IsPhoneExistResponse> {
    /**
     * Passes result through unchanged, null included.
     */
    override fun toRealResponse() = IsPhoneExistResponse(result)
}
