/*
 * Fetches older posts of a channel from oceanDataSource, builds them into a page with pageBuilder
 * and passes that page to saveOldForumPosts along with the caller's block. A fetch failure goes
 * straight to block, and nothing is built or saved.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun ForumProRepository.fetchOldForumPosts(
    channelId: Long,
    baseArticleId: Long,
    fetchCount: Int,
    needInfo: ArticleNeedInfo,
    block: suspend (Result<CommunityForumPage>) -> Unit
) {
    oceanDataSource.getForumPage(
        channelId = channelId,
        baseArticleId = baseArticleId,
        fetchCount = fetchCount,
        needInfo = needInfo
    ).onFailure { throwable ->
        block(
            Result.failure(throwable)
        )
    }.onSuccess { response ->
        val newItems = pageBuilder.build(
            baseArticleId,
            response
        )
        // NonCancellable keeps the save running even if the calling coroutine is cancelled.
        withContext(NonCancellable) {
            saveOldForumPosts(
                channelId = channelId,
                baseArticleId = baseArticleId,
                page = newItems,
                block = block
            )
        }
    }
}
