package com.privovio.backend2.mobileocean.service.api.replyarticle

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError

/**
 * Whether the reply was posted, and its id.
 */
data class ReplyArticleResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ArticleId")
    val articleId: Long?,
    @SerializedName("ResponseCode")
    val responseCode: Int? = null
) : CMoneyError()
