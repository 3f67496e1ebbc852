package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author

/**
 * [CommunityForumPage]更動時，都會呼叫[block]
 */
interface ForumRepository {
    /**
     * 產生文章內容
     */
    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 最新資料
     */
    suspend fun fetchDetail(
        id: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 刪除文章
     */
    suspend fun deletePost(
        articleId: Long,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 根據baseArticleId以前的文章
     */
    suspend fun getOldForumPosts(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 所有內容
     */
    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 推廣內容
     */
    suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 建立cache page
     */
    suspend fun getCachePage(block: suspend (Result<CommunityForumPage>) -> Unit)

    /**
     * 按讚
     */
    suspend fun likePost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 書籤
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 更新CommunityForumPage
     */
    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * 檢舉文章
     */
    suspend fun impeachPost(articleId: Long, reason: ImpeachReason): Result<Unit>

    /**
     * 是否加入此論壇
     */
    suspend fun isJoinForum(channelId: Long): Result<Boolean>

    /**
     * 更新擁有者與管理者的身分對照
     */
    suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )
}
