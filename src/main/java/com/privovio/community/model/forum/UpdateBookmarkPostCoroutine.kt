/*
 * Bookmarks a post optimistically: the local cache is updated and its page passed to block first,
 * then the remote update runs, and if that fails the local bookmark is flipped back and the page
 * is passed on again.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import kotlinx.coroutines.coroutineScope

/**
 * 先更新本地書籤，再更新遠端書籤
 *
 * 遠端更新失敗時，還原本地書籤狀態
 */
internal suspend fun ForumProRepository.updateBookmarkInIo(
    articleId: Long,
    isBookmark: Boolean,
    block: suspend (Result<CommunityForumPage>) -> Unit
) = coroutineScope {
    // The local update's own result is ignored and the cached page is read regardless, so block
    // sees the new state before the network call.
    localDataSource.updateBookmarkPost(
        articleId = articleId,
        isBookmark = isBookmark,
        block = { localDataSource.getCacheForumPage(block = block) }
    )
    val result =
        oceanDataSource.updateBookmarkPost(articleId = articleId, isBookmark = isBookmark)
    // isSuccess false or null reverts just like a thrown error; if the revert then fails, this
    // branch reports the revert's error, while the onFailure branch reports the original remote
    // exception.
    result.fold(
        onSuccess = { successResult ->
            if (successResult.isSuccess == true) {
                localDataSource.getCacheForumPage(block = block)
            } else {
                localDataSource.updateBookmarkPost(
                    articleId = articleId,
                    isBookmark = !isBookmark,
                    block = { refreshBookmarkResult ->
                        refreshBookmarkResult.fold(
                            onSuccess = {
                                localDataSource.getCacheForumPage(block = block)
                            },
                            onFailure = { exception -> block(Result.failure(exception)) }
                        )
                    }
                )
            }
        }, onFailure = { exception ->
            localDataSource.updateBookmarkPost(
                articleId = articleId,
                isBookmark = !isBookmark,
                block = { refreshBookmarkResult ->
                    refreshBookmarkResult.fold(
                        onSuccess = {
                            localDataSource.getCacheForumPage(block = block)
                        },
                        onFailure = { block(Result.failure(exception)) }
                    )

                }
            )
        }
    )
}
