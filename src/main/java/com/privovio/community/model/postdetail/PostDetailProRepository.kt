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

internal class PostDetailProRepository(
    private val remoteDataSource: OceanDataSourceV0,
    private val oceanDataSource: OceanDataSource,
    private val detailManager: PostDetailManager = PostDetailManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PostDetailRepository {
    override suspend fun fetchDetail(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        remoteDataSource.fetchDetail(postId = post.id) { result ->
            result.exceptionOrNull()?.let {
                block(Result.failure(it))
            } ?: result.getOrThrow().let { content ->
                val builder = Reply.Builder()
                // Replies that the builder cannot turn into a Reply are dropped, and a null list
                // becomes an empty one, so the detail always holds a non-null list.
                val replies =
                    content.replyList?.mapNotNull {
                        builder.build(it)
                    } ?: emptyList()
                val postDetail = PostDetail(post = post, reply = replies)
                // The manager caches the new detail and reports it through block, so later
                // optimistic updates work on this copy.
                detailManager.cachePostDetail(
                    detail = postDetail,
                    block = block
                )
            }
        }
    }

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
        // Optimistic update: the cached detail shows the reply as liked before the server answers,
        // and only a successful local update is passed on, so the caller is not told when the
        // cache step fails.
        detailManager.likeReply(status = true, reply = reply) { result ->
            if (result.isSuccess) {
                result.getOrThrow().let { post ->
                    block(Result.success(post))
                }
            }
        }
        remoteDataSource.likeArticle(
            articleId = reply.id
        ) { result ->
            result.fold(
                onSuccess = {
                    if (it.isSuccess == true) {
                        // The server accepted the like, so the optimistic cache state is final and
                        // is handed to the caller as is.
                        detailManager.getCacheDetail(block)
                    } else {
                        // The server answered but did not report success (false or null), so the
                        // optimistic like is undone in the cache and the reverted detail is sent
                        // to the caller.
                        detailManager.likeReply(
                            status = false,
                            reply = reply,
                            block = block
                        )
                    }
                },
                onFailure = {
                    detailManager.likeReply(
                        status = false,
                        reply = reply,
                        block = block
                    )
                }
            )
        }
    }


    override suspend fun replyPost(
        user: User,
        post: ForumPost,
        text: String,
        images: List<Image>,
        time: Calendar,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        // Unlike liking, a reply is not added optimistically; the cache changes only after the
        // server returns the new article id.
        remoteDataSource.replyArticle(
            articleId = post.id,
            message = text,
            images = images
        ) { result ->
            result.fold(
                onSuccess = { content ->
                    val isSuccess = content.isSuccess
                    val newArticleId = content.newArticleId
                    val responseCode = content.responseCode
                    if (isSuccess == null || newArticleId == null || responseCode == null) {
                        block(
                            Result.failure(
                                CommunityError(
                                    code = CommunityError.Code.SERVER,
                                    api = CommunityError.API.REPLY_POST,
                                    throwable = RuntimeException("Response has null value: $content")
                                )
                            )
                        )
                    } else {
                        // The reply is cached under the server-assigned id and stamped with the
                        // caller-supplied time, not a time from the server.
                        detailManager.replyPost(
                            author = user.author,
                            post = post,
                            postId = newArticleId,
                            time = time,
                            message = text,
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

    override suspend fun likePost(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ): Unit = withContext(ioDispatcher) {
        // Same optimistic pattern as liking a reply: the cache marks the post liked first, and a
        // failed local update is not forwarded.
        detailManager.likePost(status = true, post = post) { result ->
            if (result.isSuccess) {
                result.getOrThrow().let { post ->
                    block(Result.success(post))
                }
            }
        }
        remoteDataSource.likeArticle(
            articleId = post.id
        ) { result ->
            result.fold(
                onSuccess = {
                    if (it.isSuccess == true) {
                        // A confirmed like keeps the optimistic cache state.
                        detailManager.getCacheDetail(block)
                    } else {
                        // An unconfirmed like, whether false or null, rolls the cached post back
                        // to not liked.
                        detailManager.likePost(
                            status = false,
                            post = post,
                            block = block
                        )
                    }
                },
                onFailure = {
                    detailManager.likePost(
                        status = false,
                        post = post,
                        block = block
                    )
                }
            )
        }
    }

    override suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author?>,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        detailManager.updateUserRank(
            owner = owner,
            supervisors = supervisors,
            block = block
        )
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        detailManager.updateBookmarkPost(
            postId = articleId,
            isBookmark = isBookmark,
            block = { detailResult ->
                if (detailResult.isSuccess) {
                    detailResult.getOrThrow().let {
                        block(Result.success(it))
                    }
                }
            }
        )
        // This call returns a Result directly instead of taking a callback, so the rollback below
        // runs in this coroutine after the request completes.
        oceanDataSource.updateBookmarkPost(
            articleId = articleId,
            bookmark = isBookmark
        ).fold(
            onSuccess = {
                if (it.isSuccess == true) {
                    detailManager.getCacheDetail(block)
                } else {
                    // The server did not confirm the change, so the bookmark is flipped back to
                    // its previous value and the outcome of that rollback is passed on.
                    detailManager.updateBookmarkPost(
                        postId = articleId,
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
                    postId = articleId,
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
     * Clears the cached detail so that a later fetch starts from fresh server data.
     */
    override fun onCleared() {
        detailManager.clearCache()
    }
}
