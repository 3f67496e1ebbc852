/*
 * Models one page of forum posts, with a header, an update time and an unread flag, and its
 * Builder turns a latest-articles response into that page. A null response or a null article list
 * gives a page with no posts; otherwise each non-null article goes through ForumPost.Builder.
 */
package com.privovio.community.variable.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import java.util.Calendar
import java.util.Locale

/**
 * Post list
 */
data class CommunityForumPage(
    val posts:List<ForumPost>,
    val header: ForumPageHeader = ForumPageHeader(),
    val updateTime: Calendar = Calendar.getInstance(Locale.TAIWAN),
    val hasUnreadPosts: Boolean = false
) {
    /**
     * To build [CommunityForumPage] of [GetChannelLatestArticleResponse]
     *
     */
    class Builder {
        fun build(getChannelLatestArticlesResponse: GetChannelLatestArticleResponse?): CommunityForumPage {
            if (getChannelLatestArticlesResponse == null) {
                return CommunityForumPage(posts = emptyList())
            }

            return if (getChannelLatestArticlesResponse.articles == null) {
                CommunityForumPage(posts = emptyList())
            } else {
                CommunityForumPage(posts = getChannelLatestArticlesResponse.articles?.mapNotNull {
                    // Null entries are dropped, so a list of three articles with one null gives a
                    // page of two posts.
                    it ?: return@mapNotNull null
                    ForumPost.Builder().build(it)
                } ?: emptyList())
            }
        }
    }

}
