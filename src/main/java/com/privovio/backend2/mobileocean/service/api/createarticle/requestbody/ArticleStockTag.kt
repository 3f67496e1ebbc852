package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import com.google.gson.annotations.SerializedName

/**
 * A stock a new article is tagged with, and the poster's view of it.
 */
data class ArticleStockTag(
    @SerializedName("Name")
    val stockName: String,
    @SerializedName("Type")
    val type: StockTag
)
