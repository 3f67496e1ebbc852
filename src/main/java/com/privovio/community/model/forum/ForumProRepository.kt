/*
 * Serves forum pages and post actions by sending each call to one of three places: the remote
 * ocean source for reports and join status, the local forum source that holds the cached page, or
 * helper calls such as fetchForumPage and likePostInIo. Most page-producing methods return nothing
 * useful and hand their result to the suspend callback block instead. Nine methods first switch to
 * ioDispatcher. updateUserRankMap, getCachePage, updateCache and isJoinForum run on the caller's
 * dispatcher.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 討論區 pro 功能的 Repository
 */
@OptIn(ExperimentalStdlibApi::class)
class ForumProRepository(
    /**
     * 將 server 的資料轉換成 ui 能用的格式
     */
    internal val pageBuilder: IForumPageBuilder,

    internal val oceanDataSource: OceanDataSource,
    internal val remoteDataSource: OceanDataSourceV0,
    internal val localDataSource: ForumDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ForumRepository {

    /**
     * Loads a page on ioDispatcher through fetchForumPage, passing block unchanged so the caller
     * receives the built page or the failure.
     */
    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        fetchForumPage(
            channelId = channelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            needInfo = needInfo,
            block = block
        )
    }

    /**
     * Same routing as getForumPage, but goes through fetchOldForumPosts, which takes baseArticleId
     * as its starting point.
     */
    override suspend fun getOldForumPosts(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        fetchOldForumPosts(
            channelId = channelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            needInfo = needInfo,
            block = block
        )
    }

    override suspend fun fetchDetail(
        id: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        fetchDetailPage(id, block)
    }

    /**
     * Expanding a post is handled by the local source alone, with no remote call from here.
     */
    override suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        localDataSource.expandForumPost(post, block)
    }

    override suspend fun likePost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        likePostInIo(post, block)
    }

    /**
     * Emits the locally cached page through block; channelId, baseArticleId and fetchCount are not
     * forwarded.
     */
    override suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        localDataSource.getCacheForumPage(block)
    }

    /**
     * Unlike the page methods, returns its outcome directly instead of using a callback.
     */
    override suspend fun impeachPost(
        articleId: Long,
        reason: ImpeachReason
    ): Result<Unit> = withContext(ioDispatcher) {
        oceanDataSource
            .impeachArticle(
                articleId = articleId,
                reason = reason
            ).fold(
                onSuccess = {
                    if (it.isSuccess == true) {
                        Result.success(Unit)
                    } else {
                        Result.failure(ServerException(code = -1, message = "Impeach Fail"))
                    }
                },
                onFailure = {
                    Result.failure(it)
                }
            )
    }

    /**
     * Deletion runs through deletePostInIo, and this lambda reacts to its Result<Long>.
     */
    override suspend fun deletePost(
        articleId: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // 刪除成功後重新回傳快取的頁面
        deletePostInIo(articleId, block) { result: Result<Long> ->
            result.onSuccess {
                // Only a successful delete re-emits the cached page; on failure this lambda does
                // nothing, so block is not called from here.
                localDataSource.getCacheForumPage(block)
            }
        }
    }

    /**
     * Runs on the caller's dispatcher and lets the local source rebuild ranks and emit the page.
     */
    override suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        localDataSource.updateUserRankMap(owner, supervisors, block)
    }

    override suspend fun getCachePage(
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = localDataSource.getCacheForumPage(block)

    /**
     * Replaces cached posts locally; the refreshed page arrives through block.
     */
    override suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        localDataSource.updateCache(posts, block)
    }

    /**
     * Returns directly on the caller's dispatcher, without a callback.
     */
    override suspend fun isJoinForum(channelId: Long): Result<Boolean> {
        return oceanDataSource.isJoinedClub(channelId)
            .map {
                // A missing isJoin counts as not joined. A failed request stays a failure through
                // map.
                it.isJoin ?: false
            }
    }

    /**
     * Runs updateBookmarkInIo on ioDispatcher with block, so the updated page or the error reaches
     * the caller.
     */
    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        updateBookmarkInIo(
            articleId = articleId,
            isBookmark = isBookmark,
            block = block
        )
    }
}
