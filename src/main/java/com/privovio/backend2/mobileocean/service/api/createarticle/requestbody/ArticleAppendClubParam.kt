package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

/**
 * The club a new article is posted in, and whether it is posted in the club's name.
 */
data class ArticleAppendClubParam(
    val clubId: Long,
    val isUseClubToPost: Boolean
)
