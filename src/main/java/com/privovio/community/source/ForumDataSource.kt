/*
 * Declares the forum data operations: expanding, liking, deleting and bookmarking posts, reading
 * and updating a cached forum page, fetching pages and promotions, and saving posts. Every method
 * is a suspend function that returns nothing and instead invokes its suspend block with a Result.
 * A caller therefore handles both success and failure inside that one callback.
 */
package com.privovio.community.source

import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author

interface ForumDataSource {

    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<Boolean>) -> Unit
    )

    /**
     * Deletion reports a Long through its Result rather than a forum page.
     */
    suspend fun deletePost(
        postId: Long,
        block: suspend (Result<Long>) -> Unit
    )

    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    )

    suspend fun getCacheForumPage(block: suspend (Result<CommunityForumPage>) -> Unit)

    /**
     * getPromotion and getForumPage take the same channel, base article id and fetch count
     * parameters, and both deliver a CommunityForumPage.
     */
    suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Unlike updateCache, saving also takes the channel and base article id along with the posts.
     */
    suspend fun saveForumPosts(
        channelId: Long,
        baseArticleId: Long,
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateDetail(
        id: Long,
        article: GetSingleArticleResponse,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Takes one owner and a list of supervisors, and answers with a whole CommunityForumPage
     * rather than the rank data alone.
     */
    suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )
}
