/*
 * Reads the Articles list together with the error fields inherited from CMoneyError, and turns
 * into the plain response by carrying over only the list.
 */
package com.privovio.backend2.mobileocean.service.api.getstocklatestarticles

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockLatestArticlesResponseWithError internal constructor(
    @SerializedName("Articles")
    val articles: List<Article>?,
) : CMoneyError(), IWithError<GetStockLatestArticlesResponse> {

    /**
     * Passes the same list reference across unchanged, so a null list stays null.
     */
    override fun toRealResponse(): GetStockLatestArticlesResponse =
        GetStockLatestArticlesResponse(
            articles = articles,
        )
}
