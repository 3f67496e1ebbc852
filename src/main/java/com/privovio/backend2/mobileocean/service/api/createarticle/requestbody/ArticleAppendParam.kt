package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import java.io.File

/**
 * What goes with a new article besides its text: the stock forum (group) it belongs to, its stock
 * tags and its images.
 */
data class ArticleAppendParam(
    val groupId: String? = null,
    val stockTags: List<ArticleStockTag>? = null,
    val images: List<File>? = null
) {
    /** The community form, which names the images "files". */
    constructor(stockTags: List<ArticleStockTag>?, files: List<File>?) :
        this(groupId = null, stockTags = stockTags, images = files)
}
