/*
 * Builds a CommunityForumPage from a latest-articles response using one
 * CommunityForumPage.Builder, created on first use and reused for every later call.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage

class ForumPageBuilder : IForumPageBuilder {

    private val builder by lazy {
        CommunityForumPage.Builder()
    }

    /**
     * [baseId] 不使用這個參數
     */
    override fun build(
        baseId: Long,
        getChannelLatestArticlesResponse: GetChannelLatestArticleResponse?
    ): CommunityForumPage {
        // A null response is passed to the builder unchanged.
        return builder.build(getChannelLatestArticlesResponse)
    }
}
