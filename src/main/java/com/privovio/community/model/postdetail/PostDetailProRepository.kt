/*
 * Serves a post-detail screen by combining remote calls with a local cache kept in
 * PostDetailManager, and reports every resulting state through the caller's block callback.
 * Fetching loads replies remotely and stores the assembled PostDetail in the cache. Likes and
 * bookmarks change the cache first, emit that state, then call the server, and undo the change in
 * the cache if the server fails or refuses. Replying changes the cache only after the server
 * returns the new article id. Expanding and rank updates touch only the cache, and onCleared drops
 * it, so block may run several times per call.
 */
package com.privovio.community.model.postdetail

import com.privovio.community.source.CommunityError
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * detailManager defaults to a new manager, so each repository owns its own cache unless one is
 * injected; ioDispatcher defaults to Dispatchers.IO and is used by the methods wrapped in
 * withContext.
 */
internal class PostDetailProRepository(
    private val remoteDataSource: OceanDataSourceV0,
    private val oceanDataSource: OceanDataSource,
    private val detailManager: PostDetailManager = PostDetailManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PostDetailRepository {
    /**
     * Remote failures reach block unchanged; on success the replies are built and the detail goes
     * through the cache, which is what invokes block.
     */
    override suspend fun fetchDetail(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        remoteDataSource.fetchDetail(id = post.id) { result ->
            result.exceptionOrNull()?.let {
                block(Result.failure(it))
            } ?: result.getOrThrow().let { content ->
                val builder = Reply.Builder()
                // A missing reply list becomes empty, and replies the builder returns null for are
                // dropped, so a partial response still yields a detail.
                val replies =
                    content.replyList?.mapNotNull {
                        builder.build(it)
                    } ?: emptyList()
                // The post passed in is kept as-is; only the replies come from the response.
                val postDetail = PostDetail(post = post, replies = replies)
                detailManager.cachePostDetail(
                    postDetail = postDetail,
                    block = block
                )
            }
        }
    }

    /**
     * Runs entirely against the cache, with no network call and no dispatcher switch.
     */
    override suspend fun expandPost(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        detailManager.expandPost(
            post = post,
            block = block
        )
    }

    override suspend fun likeReply(
        reply: Reply,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        // Optimistic step: only a successful manager result is forwarded here, so a failure at
        // this point is silent, and the remote call below still runs.
        detailManager.likeReply(isSuccess = true, reply = reply) { result ->
            if (result.isSuccess) {
                result.getOrThrow().let { post ->
                    block(Result.success(post))
                }
            }
        }
        // Replies are liked through the same likeArticle endpoint as posts, keyed by the reply's
        // id.
        remoteDataSource.likeArticle(
            id = reply.id
        ) { result ->
            result.fold(
                onSuccess = {
                    if (it.isSuccess == true) {
                        // On a confirmed like the cache already holds the new state, so it is only
                        // re-emitted, not applied a second time.
                        detailManager.getCacheDetail(block)
                    } else {
                        // A null or false isSuccess counts as a refusal; the manager is called
                        // with isSuccess = false, and its result, failures included, goes straight
                        // to block.
                        detailManager.likeReply(
                            isSuccess = false,
                            reply = reply,
                            block = block
                        )
                    }
                },
                onFailure = {
                    detailManager.likeReply(
                        isSuccess = false,
                        reply = reply,
                        block = block
                    )
                }
            )
        }
    }


    /**
     * Unlike likes, nothing is shown before the server answers, because the cached reply needs the
     * server-assigned article id.
     */
    override suspend fun replyPost(
        user: User,
        post: ForumPost,
        text: String,
        images: List<Image>,
        time: Calendar,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        remoteDataSource.replyArticle(
            id = post.id,
            text = text,
            images = images
        ) { result ->
            result.fold(
                onSuccess = { content ->
                    val isSuccess = content.isSuccess
                    val newArticleId = content.articleId
                    val responseCode = content.responseCode
                    if (isSuccess != true || newArticleId == null || responseCode == null) {
                        block(
                            Result.failure(
                                CommunityError(
                                    error = CommunityError.Code.SERVER,
                                    api = CommunityError.API.REPLY_POST,
                                    origin = RuntimeException("Response has null or unsuccessful value: $content")
                                )
                            )
                        )
                    } else {
                        // The new reply is built locally from the user's author, the given time,
                        // text and images, plus the id from the server.
                        detailManager.replyPost(
                            author = user.author,
                            post = post,
                            replyId = newArticleId,
                            time = time,
                            text = text,
                            images = images,
                            block = block
                        )
                    }
                },
                onFailure = {
                    block(Result.failure(it))
                }
            )
        }
    }

    /**
     * Follows the same optimistic like, confirm, or undo sequence as likeReply, applied to the
     * post itself.
     */
    override suspend fun likePost(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        // As in likeReply, a failure from this first cache update is not reported and the request
        // is still sent.
        detailManager.likePost(isSuccess = true, post = post) { result ->
            if (result.isSuccess) {
                result.getOrThrow().let { post ->
                    block(Result.success(post))
                }
            }
        }
        remoteDataSource.likeArticle(
            id = post.id
        ) { result ->
            result.fold(
                onSuccess = {
                    if (it.isSuccess == true) {
                        detailManager.getCacheDetail(block)
                    } else {
                        detailManager.likePost(
                            isSuccess = false,
                            post = post,
                            block = block
                        )
                    }
                },
                onFailure = {
                    detailManager.likePost(
                        isSuccess = false,
                        post = post,
                        block = block
                    )
                }
            )
        }
    }

    /**
     * Cache-only update of the owner and supervisors; nothing is sent to the server.
     */
    override suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        detailManager.updateUserRank(
            owner = owner,
            supervisors = supervisors,
            block = block
        )
    }

    /**
     * Not wrapped in withContext, so it runs on the caller's dispatcher, and the bookmark source
     * returns its Result directly instead of through a callback.
     */
    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        detailManager.updateBookmarkPost(
            articleId = articleId,
            isBookmark = isBookmark,
            block = { detailResult ->
                if (detailResult.isSuccess) {
                    detailResult.getOrThrow().let {
                        block(Result.success(it))
                    }
                }
            }
        )
        // If the request fails and the undo in the cache also fails, block receives the network
        // error rather than the cache's error.
        oceanDataSource.updateBookmarkPost(
            articleId = articleId,
            isBookmark = isBookmark
        ).fold(
            onSuccess = {
                if (it.isSuccess == true) {
                    // The bookmark flag was already applied above, so the cached detail is
                    // re-emitted unchanged.
                    detailManager.getCacheDetail(block)
                } else {
                    // Undoes the optimistic change by applying the opposite flag, e.g. a refused
                    // add (true) is written back as false.
                    detailManager.updateBookmarkPost(
                        articleId = articleId,
                        isBookmark = !isBookmark,
                        block = { detailResult ->
                            detailResult.fold(
                                onSuccess = { detail ->
                                    block(Result.success(detail))
                                },
                                onFailure = { throwable ->
                                    block(Result.failure(throwable))
                                }
                            )
                        }
                    )
                }
            },
            onFailure = { throwable ->
                detailManager.updateBookmarkPost(
                    articleId = articleId,
                    isBookmark = !isBookmark,
                    block = { detailResult ->
                        detailResult.fold(
                            onSuccess = { detail ->
                                block(Result.success(detail))
                            },
                            onFailure = {
                                block(Result.failure(throwable))
                            }
                        )
                    }
                )
            }
        )
    }

    /**
     * Drops the cached detail, so a later call that relies on the cache, such as getCacheDetail,
     * has no detail from before.
     */
    override fun onCleared() {
        detailManager.clearCache()
    }
}
