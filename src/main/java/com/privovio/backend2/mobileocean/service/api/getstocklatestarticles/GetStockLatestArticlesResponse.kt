/*
 * Holds the latest-articles list that Gson reads from the JSON key Articles, which may be null.
 */
package com.privovio.backend2.mobileocean.service.api.getstocklatestarticles

import com.privovio.backend2.mobileocean.service.api.common.article.Article
import com.google.gson.annotations.SerializedName

data class GetStockLatestArticlesResponse internal constructor(
    @SerializedName("Articles")
    val articles: List<Article>?,
)
