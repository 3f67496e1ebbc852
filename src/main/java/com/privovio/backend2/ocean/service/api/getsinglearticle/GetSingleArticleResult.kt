package com.privovio.backend2.ocean.service.api.getsinglearticle

import com.privovio.backend2.ocean.service.api.variable.ArticleResult

/**
 * The single-article answer; [data] is null when the article is gone.
 */
data class GetSingleArticleResult(
    val data: ArticleResult?
)
