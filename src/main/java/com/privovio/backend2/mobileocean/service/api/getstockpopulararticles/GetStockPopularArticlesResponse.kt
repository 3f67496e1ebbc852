/*
 * Holds the popular-articles list that Gson reads from the JSON key Articles, which may be null.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpopulararticles

import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockPopularArticlesResponse internal constructor(
    @SerializedName("Articles")
    val articles: List<Article>?,
)
