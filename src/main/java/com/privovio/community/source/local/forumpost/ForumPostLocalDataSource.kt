/*
 * Keeps forum posts in a local database through ForumPostDao and hands page state in memory to
 * ForumPageManager. Reads build a CommunityForumPage from stored rows plus the profile image URL
 * kept in shared preferences. Saves insert rows first, and only a full insert lets the posts be
 * merged into the manager. Every result goes back through the suspend callback block rather than a
 * return value. Database calls run on ioDispatcher, while several manager-only calls run in the
 * caller's context.
 */
package com.privovio.community.source.local.forumpost

import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.community.model.forum.ForumPageManager
import com.privovio.community.source.CommunityError
import com.privovio.community.source.ForumDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 負責管理,儲存 [ForumPost] 端
 */
internal class ForumPostLocalDataSource(
    private val sharedPreferences: CommunitySharedPreferences,
    private val forumPostDao: ForumPostDao,
    private val forumPageManager: ForumPageManager = ForumPageManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ForumDataSource {

    companion object {
        /**
         * A baseArticleId equal to this marks a first load, so saveForumPosts calls initMerge
         * instead of mergePosts.
         */
        private const val INIT_SEARCH = 0L
    }

    /**
     * Served from the manager's cache with no DAO read.
     */
    override suspend fun getCacheForumPage(block: suspend (Result<CommunityForumPage>) -> Unit) {
        forumPageManager.getCacheForumPage(block)
    }

    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // Only channelId picks rows; baseArticleId and fetchCount are not used here, so every
            // stored post of the channel comes back in the order the DAO gives.
            val allPosts = forumPostDao.getPosts(channelId)
                .map {
                    // Only id, the two times, header, message and footer carry over into the
                    // ForumPost.
                    ForumPost(
                        it.id,
                        it.createTime,
                        it.updateTime,
                        it.header,
                        it.message,
                        it.footer
                    )
                }
            val result = CommunityForumPage(
                posts = allPosts,
                header = ForumPageHeader(
                    profileImageUrl = sharedPreferences.profileUrl
                )
            )
            block(Result.success(result))
        }
    }

    override suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // Promotion reads give the same local page as getForumPage.
            getForumPage(channelId, baseArticleId, fetchCount, block)
        }
    }

    override suspend fun saveForumPosts(
        channelId: Long,
        baseArticleId: Long,
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            val localPosts = posts.map {
                // Each post is stored under the given channelId with the last flag set to false.
                ForumPostLocal(
                    it.id,
                    channelId,
                    it.createTime,
                    it.updateTime,
                    it.header,
                    it.message,
                    it.footer,
                    false
                )
            }.toTypedArray()

            val insertList = forumPostDao.insertPost(*localPosts)
            // The list insertPost returns must match the number of posts passed, or nothing is
            // merged; e.g. 20 posts with 18 returned gives a failure reading "itemCount: 20
            // realInsertCount: 18". On success, a baseArticleId of 0 goes to initMerge and any
            // other value goes to mergePosts.
            if (insertList.size == localPosts.size) {
                // 初始化
                if (baseArticleId == INIT_SEARCH) {
                    forumPageManager.initMerge(posts, block)
                } else {
                    forumPageManager.mergePosts(posts, block)
                }
            } else {
                val exception = RuntimeException(
                    "Insert failed itemCount: ${localPosts.size} "
                            + "realInsertCount: ${insertList.size}"
                )
                // The mismatch reaches the caller as a DB_FAILED error for SAVE_ARTICLE, with the
                // RuntimeException kept as its origin.
                val error = CommunityError(
                    error = CommunityError.Code.DB_FAILED,
                    api = CommunityError.API.SAVE_ARTICLE,
                    origin = exception
                )
                block(Result.failure(error))
            }
        }
    }

    override suspend fun updateDetail(
        id: Long,
        article: GetSingleArticleResponse,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            if (article != null) {
                forumPageManager.updateDetail(id, article, block)
            }
        }
    }

    override suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            forumPageManager.updateForumPage(communityForumPage, block)
        }
    }

    /**
     * This call and the ones after it, apart from deletePost, touch no DAO rows; they change only
     * manager state and run on the caller's dispatcher.
     */
    override suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        forumPageManager.likePost(isSuccess, post, block)
    }

    override suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.expandForumPost(post, block)
    }

    override suspend fun deletePost(
        postId: Long,
        block: suspend (Result<Long>) -> Unit
    ) = withContext(ioDispatcher) {
        // The row is removed from the database before the manager drops the post and calls block,
        // and the function returns whatever the manager call returns.
        forumPostDao.deletePost(postId)
        forumPageManager.deletePost(postId, block)
    }

    override suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.updateUserRank(owner, supervisors, block)
    }

    override suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        forumPageManager.updateCache(posts, block)
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        forumPageManager.updateBookmarkPost(articleId, isBookmark, block)
    }
}
