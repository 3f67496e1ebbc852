/*
 * Keeps one in-memory forum page and rebuilds its post list to expand, merge, like, bookmark,
 * delete and re-rank posts, with each step run inside withContext on the injected dispatcher. Each
 * change stores a new copy of the page instead of editing posts in place, then passes a result to
 * a suspend callback, usually through getCacheForumPage. A refresh takes two steps: initMerge
 * saves the current posts in cachePosts and installs the fresh batch, then a later mergePosts adds
 * back the older part of that saved list. The owner and supervisor ids stored by updateUserRank
 * decide the ranking that checkUserRank sets on every post going into the cache.
 */
package com.privovio.community.model.forum

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 社團頁資訊管理器，將會負責更新、繪製社團版資訊
 */
class ForumPageManager(private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default) {

    /**
     * Created on first use by updateDetail and reused after that, so every detail update shares
     * one builder.
     */
    private val footerBuilder: PostFooter.Builder by lazy {
        PostFooter.Builder()
    }

    //實例化後抓取就有
    private var _cacheCommunityForumPage: CommunityForumPage =
        CommunityForumPage.Builder().build(null)

    //緩存post本利，作用刷新使用
    var cachePosts = mutableListOf<ForumPost>()

    //社團擁有者Id
    private var ownerId: Long = -1

    //社團管理者id
    private var supervisorIds = mutableListOf<Long>()

    /**
     * 目前快取中社團頁資訊
     */
    suspend fun getCacheForumPage(block: suspend (Result<CommunityForumPage>) -> Unit) {
        withContext(operatorDispatcher) {
            // Always reports success with the page held at call time, so callers that reach this
            // through other methods see the state they just wrote.
            block.invoke(Result.success(_cacheCommunityForumPage))
        }
    }

    /**
     * 更新目前快取中社團頁資訊
     * @param communityForumPage 社團頁資訊
     */
    suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // The cached page is replaced as a whole, and no rank check or sorting is applied to
            // the given page.
            _cacheCommunityForumPage = communityForumPage.copy()
            getCacheForumPage(block)
        }
    }

    /**
     * 取得post列表中，特定頁面擴展
     */
    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Set only when the matching post was still collapsed. If the id is missing or the
            // post is already expanded, the cache stays as it was, but the callback still gets the
            // page.
            var isChange = false
            val changedPostList = _cacheCommunityForumPage.posts.map { cachePost ->
                if (cachePost.id == post.id) {
                    if (cachePost.message.hasExpanded.not()) {
                        isChange = true
                        val changedMessage = cachePost.message.copy(hasExpanded = true)
                        cachePost.copy(message = changedMessage)
                    } else {
                        cachePost.copy()
                    }
                } else {
                    cachePost.copy()
                }
            }
            if (isChange) {
                _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = changedPostList)
            }
            getCacheForumPage(block)
        }
    }


    /**
     * 刷新已經加過的post，去進行合併<br/>
     * @see initMerge
     */
    suspend fun mergePosts(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // An empty batch leaves the cache and the cachePosts snapshot untouched.
            if (posts.isEmpty()) {
                getCacheForumPage(block)
            } else {
                val currentPosts = _cacheCommunityForumPage.posts
                val newPosts =
                    posts.map { post -> checkUserRank(post) }.toMutableList()
                // Incoming posts go first, so distinctBy keeps the incoming version of any id that
                // is already cached. For example, cache [A t5, B t3] plus incoming [B' t4] gives
                // B', A, B, then B', A, and after the descending sort, A t5 then B' t4.
                val mergedPosts = (newPosts.asSequence() + currentPosts)
                    .distinctBy {
                        it.id
                    }
                    .sortedByDescending { it.updateTime }
                    .toList()
                // The last merged post is the oldest one shown. It is used to find where the page
                // ends inside the snapshot saved by initMerge.
                val lastPost = mergedPosts.lastOrNull()
                if (lastPost != null) {
                    val lastPostIndexInOldCache = cachePosts.indexOfFirst { post ->
                        post.id == lastPost.id
                    }
                    // Older posts are added back only when that post is in the snapshot and is not
                    // its final entry. For example, with snapshot [P1..P5] and a merged list
                    // ending at P3, subList(3, 5) adds P4 and P5.
                    if (lastPostIndexInOldCache != -1 && lastPostIndexInOldCache != cachePosts.lastIndex) {
                        val listAfterLastPostInOldCache =
                            cachePosts.subList(lastPostIndexInOldCache + 1, cachePosts.size)
                        val merged = (mergedPosts.asSequence() + listAfterLastPostInOldCache)
                            .distinctBy {
                                it.id
                            }
                            .sortedByDescending { it.updateTime }
                            .toList()
                        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = merged)
                        // Clearing the snapshot stops later merges from adding the same older
                        // posts again.
                        cachePosts.clear()
                        getCacheForumPage(block)
                        return@withContext
                    }
                }

                // When the oldest post is not in the snapshot, or is its last entry, the snapshot
                // is kept, and a later merge may still use it.
                _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = mergedPosts)
                getCacheForumPage(block)
            }
        }
    }

    /**
     * 發現刷新行為<br/>
     * 儲存舊list，並加入準備合併post
     */
    suspend fun initMerge(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Snapshot the current list before it is replaced, so mergePosts can later restore the
            // posts older than the new batch.
            cachePosts.clear()
            cachePosts.addAll(_cacheCommunityForumPage.posts)
            // This local val hides the field of the same name. The field keeps the snapshot, and
            // this list is the ranked and sorted new batch.
            val cachePosts = posts.map { post ->
                checkUserRank(post)
            }.sortedByDescending { it.updateTime }
            _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = cachePosts)
            getCacheForumPage(block)
        }
    }

    /**
     * 更新緩存中指定post回覆數、喜歡數
     * @param id postId
     * @param detail 回傳single article 資訊
     */
    suspend fun updateDetail(
        id: Long,
        detail: GetSingleArticleResponse,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // If the id is not cached or the builder returns null, nothing changes and the
            // callback is not called.
            _cacheCommunityForumPage.posts.firstOrNull { post ->
                post.id == id
            }?.let { post ->
                footerBuilder.build(detail)?.let { footer ->
                    val newPost = post.copy(
                        footer = post.footer.copy(
                            likeCount = footer.likeCount,
                            replyCount = footer.replyCount,
                            likeIsHighlight = footer.likeIsHighlight
                        )
                    )
                    // Going through mergePosts replaces the cached post by id, applies the current
                    // ranks and re-sorts by updateTime.
                    mergePosts(listOf(newPost), block)
                }
            }
        }
    }

    /**
     * 點選喜歡後，更新資訊，並取得CallBack結果
     * @param post 目標post
     * @param block 更新結果，回調
     */
    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            var isUpdate = false
            // Four outcomes: liked and success keeps the post as it is; liked and failure clears
            // the like and lowers the count by one; not liked and success sets the like and raises
            // the count by one; not liked and failure keeps it as it is.
            val updatePosts: List<ForumPost> = _cacheCommunityForumPage.posts.map { updatePost ->
                if (updatePost.id == post.id) {
                    if (updatePost.footer.likeIsHighlight) {
                        //變成沒按
                        if (isSuccess) {
                            updatePost.copy()
                        } else {
                            isUpdate = true
                            updatePost.copy(
                                footer = updatePost.footer.copy(
                                    likeIsHighlight = false,
                                    likeCount = updatePost.footer.likeCount - 1
                                )
                            )
                        }
                    } else {
                        if (isSuccess) {
                            isUpdate = true
                            updatePost.copy(
                                footer = updatePost.footer.copy(
                                    likeIsHighlight = true,
                                    likeCount = updatePost.footer.likeCount + 1
                                )
                            )
                        } else {
                            updatePost.copy()
                        }
                    }
                } else {
                    updatePost.copy()
                }
            }
            // The page is replaced even when no post changed.
            _cacheCommunityForumPage =
                _cacheCommunityForumPage.copy(posts = updatePosts)
            if (isUpdate) {
                block.invoke(Result.success(true))
            } else {
                // Failure means no cached post changed, either because the id is missing or
                // because the outcome was one of the unchanged cases.
                block.invoke(Result.failure(IllegalArgumentException("No Target change.")))
            }
        }
    }

    /**
     * 刪除特定文章
     */
    suspend fun deletePost(
        postId: Long,
        block: suspend (Result<Long>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Deleting an id that is not in the cache still reports success with that id.
            val updatePosts: List<ForumPost> = _cacheCommunityForumPage.posts.filter { post ->
                post.id != postId
            }
            _cacheCommunityForumPage =
                _cacheCommunityForumPage.copy(posts = updatePosts)
            block.invoke(Result.success(postId))
        }
    }

    /**
     * 更新使用者身分資訊，佔存起來
     */
    suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            ownerId = owner.id
            // Ids from earlier calls are replaced by the given supervisors.
            supervisorIds.clear()
            supervisors.forEach { author ->
                supervisorIds.add(author.id)
            }
            val updatePosts =
                _cacheCommunityForumPage.posts.map { post -> checkUserRank(post) }
            _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = updatePosts)
            getCacheForumPage(block)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun checkUserRank(post: ForumPost): ForumPost {
        return withContext(operatorDispatcher) {
            // -1 marks that no owner has been stored yet, so posts pass through with whatever
            // ranking they already have.
            if (ownerId == -1L) {
                post
            } else {
                when {
                    // The owner check comes first, so an id listed as both owner and supervisor is
                    // ranked Owner.
                    post.header.author.id == ownerId -> {
                        post.copy(
                            header = post.header.copy(
                                author = post.header.author.copy(
                                    ranking = Author.UserRanking.Owner
                                )
                            )
                        )
                    }
                    supervisorIds.contains(post.header.author.id) -> {
                        post.copy(
                            header = post.header.copy(
                                author = post.header.author.copy(
                                    ranking = Author.UserRanking.Supervisor
                                )
                            )
                        )
                    }
                    else -> {
                        // All other authors are set to Normal, which overwrites any Owner or
                        // Supervisor ranking left from earlier rank data.
                        post.copy(
                            header = post.header.copy(
                                author = post.header.author.copy(
                                    ranking = Author.UserRanking.Normal
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 更新緩存中特定貼文資訊<br/>
     * 目前僅僅支援更新 留言數、喜歡數
     */
    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Incoming posts that are not cached are dropped. From the rest, only like count,
            // reply count and like state are copied onto the cached post, and all other fields
            // keep their cached values.
            val newPosts = posts.mapNotNull { post ->
                _cacheCommunityForumPage.posts.firstOrNull { cachePost ->
                    post.id == cachePost.id
                }?.let { cachePost ->
                    cachePost.copy(
                        footer = cachePost.footer.copy(
                            likeCount = post.footer.likeCount,
                            replyCount = post.footer.replyCount,
                            likeIsHighlight = post.footer.likeIsHighlight
                        )
                    )
                }
            }
            // If no incoming id matched, the list is empty and mergePosts just reports the current
            // page.
            mergePosts(newPosts, block)
        }
    }

    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Only the bookmark flag of the matching post changes; the other posts are copied as
            // they are.
            val updatePosts = _cacheCommunityForumPage.posts.map { post ->
                 if (post.id == articleId) {
                         val footer = post.footer.copy(isBookmark = isBookmark)
                         post.copy(footer = footer)
                     } else {
                         post.copy()
                     }
                }

            _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = updatePosts)
            // Success is reported even when no cached post has this article id.
            block.invoke(Result.success(true))
        }
    }
}
