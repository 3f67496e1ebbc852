package com.privovio.backend2.ocean.service.api.createarticlewhitelist

/**
 * Whether the member may post articles.
 */
data class CreateArticleWhiteList(
    val isInWhiteList: Boolean?
)
