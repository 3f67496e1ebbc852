/*
 * Reads IsSuccess together with the error fields inherited from CMoneyError; the converted
 * response has no error fields, so read any error details from this object.
 */
package com.privovio.backend2.mobileocean.service.api.givearticletip

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GiveArticleTipResponseWithError internal constructor(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
) : CMoneyError(), IWithError<GiveArticleTipResponse> {

    /**
     * Carries the flag over unchanged, including null.
     */
    override fun toRealResponse(): GiveArticleTipResponse =
        GiveArticleTipResponse(isSuccess = isSuccess)
}
