/*
 * Reads the popular-articles list together with the error fields inherited from CMoneyError, and
 * turns into the plain response.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpopulararticles

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockPopularArticlesResponseWithError internal constructor(
    @SerializedName("Articles")
    val articles: List<Article>?,
) : CMoneyError(), IWithError<GetStockPopularArticlesResponse> {

    /**
     * Copies only the list reference into the plain response, so a null or empty list passes
     * through unchanged.
     */
    override fun toRealResponse(): GetStockPopularArticlesResponse =
        GetStockPopularArticlesResponse(
            articles = articles,
        )
}
