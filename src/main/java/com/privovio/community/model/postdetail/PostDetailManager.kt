package com.privovio.community.model.postdetail

import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply

import java.util.Calendar

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manage cache detail data, and related action.
 *
 * @property cacheDetail hold current detail info.
 * @property ownerId Group Owner id, for tag owner user ranking.
 * @property supervisorIds Group supervisor id list, for tag supervisor user ranking.
 */
internal class PostDetailManager(
    private val operatorDispatcher : CoroutineDispatcher = Dispatchers.Default
) {
    private var cacheDetail = PostDetail.empty()

    private var ownerId = -1L
    private val supervisorIds = mutableListOf<Long>()

    /**
     * Get cache detail data, if post id is default, provide failure with exception.
     *
     * @param block cache detail, or failure with exception.
     */
    suspend fun getCacheDetail(block: suspend (Result<PostDetail>) -> Unit) = withContext(operatorDispatcher){
        // A post id of -1 marks the empty cache from PostDetail.empty(), so callers get
        // DetailDefaultException until a real detail is cached.
        if (cacheDetail.post.id == -1L) {
            block(Result.failure(DetailDefaultException()))
        } else {
            // The caller gets a copy, so reassigning cacheDetail later does not change what was
            // handed out. Data class copy() is shallow, so nested objects are still shared.
            block(Result.success(cacheDetail.copy()))
        }
    }

    /**
     * Process postDetail data, and cache it.
     *
     * @param postDetail data source for cache.
     * @param block cache detail last state.
     */
    suspend fun cachePostDetail(
        postDetail: PostDetail,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        // Replies are re-ranked first. set then replaces the whole cache with postDetail carrying
        // those ranked replies, so nothing from the previous cache survives.
        postDetail.replies.map { checkUserRank(it) }.set(postDetail)
        getCacheDetail(block)
    }

    /**
     * Expand request post, default is short message.
     *
     * @param post request for expand post.
     * @param block expand post data.
     */
    suspend fun expandPost(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        // On an id mismatch the cache is left untouched and only a failure is reported.
        if (post.id == cacheDetail.post.id) {
            cacheDetail = cacheDetail.copy(
                post = cacheDetail.post.copy(
                    message = cacheDetail.post.message.copy(hasExpanded = true)
                )
            )

            getCacheDetail(block)
        } else {
            block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
        }
    }

    /**
     * Like or dislike request reply.
     *
     * @param isSuccess like action is success.
     * @param reply request like reply.
     * @param block like reply data.
     */
    suspend fun likeReply(
        isSuccess: Boolean,
        reply: Reply,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        if (cacheDetail.replies.any { it.id == reply.id }) {
            cacheDetail = cacheDetail.copy(
                replies = cacheDetail.replies.map { item ->
                    if (item.id == reply.id) {
                        // A highlighted reply means a like was shown. On success it stays as is;
                        // on failure it reverts, for example 5 likes with highlight become 4
                        // without. A reply that is not highlighted always becomes highlighted with
                        // one more like (5 to 6), whatever isSuccess is.
                        when (item.footer.likeIsHighlight) {
                            true -> {
                                if (isSuccess) {
                                    item.copy()
                                } else {
                                    item.let {
                                        it.copy(
                                            footer = it.footer.copy(
                                                likeCount = it.footer.likeCount - 1,
                                                likeIsHighlight = false
                                            )
                                        )
                                    }
                                }
                            }
                            else -> {
                                item.let {
                                    it.copy(
                                        footer = it.footer.copy(
                                            likeCount = it.footer.likeCount + 1,
                                            likeIsHighlight = true
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        item.copy()
                    }
                }
            )
            // This reports the updated cache directly rather than through getCacheDetail, so it
            // skips the -1 id check.
            block(Result.success(cacheDetail.copy()))
        } else {
            block(Result.failure(IllegalArgumentException("Like Reply is not in cache hold replies.")))
        }
    }

    /**
     * Reply for request post.
     *
     * @param author this reply user info.
     * @param post request reply post.
     * @param replyId id of the new reply.
     * @param time create time with reply.
     * @param text reply text.
     * @param images reply images.
     * @param block reply post data. (call: getCacheDetail)
     */
    suspend fun replyPost(
        author: Author,
        post: ForumPost,
        replyId: Long,
        time: Calendar,
        text: String,
        images: List<Image>,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        if (post.id == cacheDetail.post.id) {
            // A new reply starts with zero counters, no highlight and no bookmark, and a
            // not-expanded message. Its update time equals its create time.
            val reply = Reply(
                id = replyId,
                createTime = time,
                updateTime = time,
                author = author,
                message = PostMessage(text, false, images, null),
                footer = PostFooter(0, 0, false, false)
            )

            // The post's reply count is raised by one before the reply list changes. Both are done
            // before block sees the result.
            cacheDetail = cacheDetail.copy(
                post = cacheDetail.post.copy(
                    footer = cacheDetail.post.footer.copy(
                        replyCount = cacheDetail.post.footer.replyCount + 1
                    )
                )
            )

            val updateMessages = cacheDetail.replies
                .toMutableList()
                .apply {
                    add(reply)
                    // The list is sorted newest update first, so a new reply stamped now goes to
                    // the front. For example, replies at 10:00 and 09:00 plus a new one at 10:05
                    // give 10:05, 10:00, 09:00.
                    if (size > 1) {
                        // Sort replies order by desc.
                        sortByDescending { it.updateTime }
                    }
                }
            cacheDetail = cacheDetail.copy(
                replies = updateMessages
            )

            getCacheDetail(block)
        } else {
            block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
        }
    }

    /**
     * Like or dislike request post.
     *
     * @param isSuccess like action is success.
     * @param post request like post.
     * @param block like post data.
     */
    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        if (post.id == cacheDetail.post.id) {
            // If the post is highlighted, only a successful action removes the like (count minus
            // one). A failed one leaves it unchanged. A post that is not highlighted always gains
            // a like and the highlight.
            if (cacheDetail.post.footer.likeIsHighlight) {
                if (isSuccess) {
                    cacheDetail = cacheDetail.copy(
                        post = cacheDetail.post.copy(
                            footer = cacheDetail.post.footer.let {
                                it.copy(
                                    likeCount = it.likeCount - 1,
                                    likeIsHighlight = false
                                )
                            }
                        )
                    )
                }
            } else {
                cacheDetail = cacheDetail.copy(
                    post = cacheDetail.post.copy(
                        footer = cacheDetail.post.footer.let {
                            it.copy(
                                likeCount = it.likeCount + 1,
                                likeIsHighlight = true
                            )
                        }
                    )
                )
            }

            getCacheDetail(block)
        } else {
            block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
        }
    }

    /**
     * Update group owner and supervisors, and re-rank cached replies.
     *
     * @param owner group owner info.
     * @param supervisors group supervisors list.
     * @param block cache detail last state.
     */
    suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        // ownerId is set before ranking, because checkUserRank skips all ranking while it is -1.
        ownerId = owner.id

        // Produce ranking.
        supervisorIds.clear()
        supervisors.forEach {
            // Ids replace those held before. Supervisors from earlier calls do not stay in the
            // list.
            supervisorIds.add(it.id)
        }
        // Re-ranking uses the replies already cached, so it applies to the current detail without
        // a new fetch.
        cacheDetail.replies.map { checkUserRank(it) }.set(cacheDetail)

        getCacheDetail(block)
    }

    /**
     * Reset cache detail to empty.
     */
    fun clearCache() {
        // This runs on the caller's thread, not operatorDispatcher. Owner and supervisor ids are
        // kept, so later cached details are still ranked.
        cacheDetail = PostDetail.empty()
    }

    /**
     * Make sure reply author ranking is correct.
     *
     * @param reply reply to check.
     */
    private fun checkUserRank(reply: Reply): Reply {
        // Until an owner is known, replies keep whatever ranking they arrived with.
        if (ownerId == -1L){
            return reply
        }

        val replyUserId = reply.author.id
        return when {
            // The owner check comes before the supervisor check, so an owner who is also in
            // supervisorIds is ranked Owner.
            replyUserId == ownerId -> {
                reply.copy(
                    author = reply.author.copy(
                        ranking = Author.UserRanking.Owner
                    )
                )
            }
            supervisorIds.contains(replyUserId) -> {
                reply.copy(
                    author = reply.author.copy(
                        ranking = Author.UserRanking.Supervisor
                    )
                )
            }
            else -> {
                // Every other author is set to Normal, overwriting any ranking the reply carried.
                reply.copy(
                    author = reply.author.copy(
                        ranking = Author.UserRanking.Normal
                    )
                )
            }
        }
    }

    /**
     * Update bookmark post data.
     *
     * @param articleId request bookmark post id.
     * @param isBookmark bookmark status.
     * @param block cache data with bookmark status.
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<PostDetail>) -> Unit
    ) = withContext(operatorDispatcher){
        // Only the bookmark flag changes; like and reply counts are kept.
        if (articleId == cacheDetail.post.id) {
            cacheDetail = cacheDetail.copy(
                post = cacheDetail.post.copy(
                    footer = cacheDetail.post.footer.copy(
                        isBookmark = isBookmark
                    )
                )
            )
            getCacheDetail(block)
        } else {
            block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
        }
    }

    /**
     * The receiver list becomes the cached replies, and every other field comes from postDetail.
     */
    private fun List<Reply>.set(postDetail: PostDetail) {
        cacheDetail = postDetail.copy(
            replies = this
        )
    }
}
