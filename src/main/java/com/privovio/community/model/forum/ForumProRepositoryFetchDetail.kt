/*
 * Loads an article's detail from the remote source and passes a successful response to the local
 * source, which updates the stored detail for that id and reports through block; remote failures
 * reach block unchanged.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse

internal suspend fun ForumProRepository.fetchDetailPage(id: Long,
                                                        block: suspend (Result<CommunityForumPage>) -> Unit) {
    remoteDataSource.fetchDetail(id) { result: Result<GetSingleArticleResponse> ->
        result.onSuccess { response: GetSingleArticleResponse ->
            localDataSource.updateDetail(id, response, block)
        }.onFailure { e: Throwable ->
            block(Result.failure(e))
        }
    }
}
