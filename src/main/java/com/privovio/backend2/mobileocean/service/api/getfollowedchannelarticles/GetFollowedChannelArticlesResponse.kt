package com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.mobileocean.service.api.common.article.Article

/**
 * The newest articles of the channels the member follows.
 */
data class GetFollowedChannelArticlesResponse(
    @SerializedName("Articles")
    val articles: List<Article?>?
) : CMoneyError()
