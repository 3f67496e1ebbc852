package com.privovio.backend2.mobileocean.service.api.createarticle.responsebody

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError

/**
 * Whether the article was posted, and its id.
 */
data class CreateArticleResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ArticleId")
    val articleId: Long?
) : CMoneyError()
