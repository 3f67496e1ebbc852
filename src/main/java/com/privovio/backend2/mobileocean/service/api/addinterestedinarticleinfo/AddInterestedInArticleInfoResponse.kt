package com.privovio.backend2.mobileocean.service.api.addinterestedinarticleinfo

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError

/**
 * Whether the interest in a question was recorded.
 */
data class AddInterestedInArticleInfoResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError()
