package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage

/**
 * 由論壇最新文章數據[GetChannelLatestArticleResponse]組成[CommunityForumPage]
 */
interface IForumPageBuilder {
    /**
     * [baseId]要參考的基準id
     *
     * [getChannelLatestArticlesResponse]論壇的文章數據
     */
    fun build(
        baseId: Long,
        getChannelLatestArticlesResponse: GetChannelLatestArticleResponse?
    ): CommunityForumPage
}
