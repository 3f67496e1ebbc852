/*
 * Stores the posts of an already built page locally under the channel and base article id, leaving
 * the local source to report through block.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage

internal suspend fun ForumProRepository.saveOldForumPosts(
    channelId: Long,
    baseArticleId: Long,
    page: CommunityForumPage,
    block: suspend (Result<CommunityForumPage>) -> Unit
) {
    localDataSource.saveForumPosts(
        channelId,
        baseArticleId,
        page.posts,
        block
    )
}
