package com.privovio.backend2.mobileocean.service.api.likearticle

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError

/**
 * Whether the like took effect.
 */
data class LikeArticleResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError()
