package com.privovio.backend2.ocean.service.api.getchannellatestarticle

import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * The newest articles of the asked channels.
 */
data class GetChannelLatestArticleResponse(
    val articles: List<Article?>?
)
