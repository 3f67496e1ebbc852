/*
 * Deletes an article on the server first, and removes the local copy only after the server
 * confirms success. The local deletion result goes to onDeleted, while every server-side failure
 * goes through block as a failed page.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.ocean.service.api.variable.SuccessResult

internal suspend fun ForumProRepository.deletePostInIo(articleId: Long,
                                                       block: suspend (Result<CommunityForumPage>) -> Unit,
                                                       onDeleted: suspend (Result<Long>) -> Unit) {
    val requestDeleteArticleResult: Result<SuccessResult> =
        oceanDataSource.deleteArticle(articleId)

    requestDeleteArticleResult.onSuccess { successResult: SuccessResult ->
        when (successResult.isSuccess) {
            true -> {
                localDataSource.deletePost(articleId) { result ->
                    onDeleted(result)
                }
            }
            else -> {
                // The request went through but the server reported no success, so it is turned
                // into a ServerException with code -1 for block.
                block(Result.failure(ServerException(-1,
                                                     "Delete Post Fail")))
            }
        }
    }.onFailure { exception: Throwable ->
        block(Result.failure(exception))
    }
}
