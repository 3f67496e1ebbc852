/*
 * Fetches one page of a channel's latest articles from the server, builds it with pageBuilder
 * relative to baseArticleId, and stores its posts locally, handing block to the local source for
 * the result. If the server call fails, the locally stored page for the same channel, base id and
 * count is requested instead.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.variable.forum.CommunityForumPage

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * fetchCount sizes both the server request and the local fallback, so both paths ask for the same
 * amount.
 */
internal suspend fun ForumProRepository.fetchForumPage(channelId: Long,
                                                       baseArticleId: Long,
                                                         fetchCount: Int,
                                                         needInfo: ArticleNeedInfo,
                                                         block: suspend (Result<CommunityForumPage>) -> Unit) {
    val getForumPageResult: Result<GetChannelLatestArticleResponse> =
        oceanDataSource.getForumPage(channelId, baseArticleId, fetchCount, needInfo)

    getForumPageResult.onSuccess { response: GetChannelLatestArticleResponse ->
        val page = pageBuilder.build(baseArticleId, response)
        // Saving must finish even if the caller gets cancelled.
        withContext(NonCancellable) {
            // block is handed over inside the non-cancellable context, so if the local source
            // calls it here, it can run after the caller was cancelled.
            localDataSource.saveForumPosts(channelId, baseArticleId, page.posts, block)
        }
    }.onFailure {
        // Fall back to the locally stored page.
        localDataSource.getForumPage(channelId, baseArticleId, fetchCount, block)
    }
}
