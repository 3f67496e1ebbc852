/*
 * Parses the email existence answer, error parts included, then reduces it to
 * IsEmailExistResponse.
 */
package com.privovio.backend2.profile.service.api.isemailexists

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError

/**
 * [IsEmailExistResponse] as it arrives, possibly with the server's error.
 */
data class IsEmailExistResponseWithError(
    @SerializedName("Result")
    val result: Boolean?
) : CMoneyError(), IWithError<IsEmailExistResponse> {
    /**
     * Passes result through unchanged, null included.
     */
    override fun toRealResponse() = IsEmailExistResponse(result)
}
