/*
 * Declares the operations behind a post detail screen: loading, expanding and liking a post,
 * refreshing author and supervisor ranks, replying, liking replies and bookmarking. Each suspend
 * operation hands its outcome to a suspend callback as Result<PostDetail>, so an implementation
 * reports failure through Result.failure rather than by throwing to the caller.
 */
package com.privovio.community.model.postdetail

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar

/**
 * onCleared is the only member that is not suspend and takes no callback, so it can run from
 * teardown code outside a coroutine.
 */
interface PostDetailRepository {

    /**
     * 取得文章內容
     */
    suspend fun fetchDetail(post: ForumPost, block: suspend (Result<PostDetail>) -> Unit)

    /**
     * 展開文章
     */
    suspend fun expandPost(post: ForumPost, block: suspend (Result<PostDetail>) -> Unit)

    /**
     * 文章點讚
     */
    suspend fun likePost(post: ForumPost, block: suspend (Result<PostDetail>) -> Unit)

    /**
     * 更新作者與管理者身分
     */
    suspend fun updateUserRank(owner: Author, supervisors: List<Author>, block: suspend (Result<PostDetail>) -> Unit)

    /**
     * 回覆文章
     */
    suspend fun replyPost(
        user: User,
        post: ForumPost,
        text: String,
        images: List<Image>,
        time: Calendar,
        block: suspend (Result<PostDetail>) -> Unit
    )

    /**
     * 回覆按讚
     */
    suspend fun likeReply(reply: Reply, block: suspend (Result<PostDetail>) -> Unit)

    /**
     * 更新文章的收藏狀態
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<PostDetail>) -> Unit
    )

    /**
     * 清除資料
     */
    fun onCleared()
}
