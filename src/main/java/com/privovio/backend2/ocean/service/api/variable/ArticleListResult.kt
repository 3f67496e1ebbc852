package com.privovio.backend2.ocean.service.api.variable

/**
 * A page of articles.
 */
data class ArticleListResult(
    val articles: List<Article?>?
)
