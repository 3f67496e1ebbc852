/*
 * Applies a like to the local cache first, then sends it to the server, and calls
 * localDataSource.likePost again with isSuccess false when the server call fails or does not
 * report success. block can therefore run more than once: once after the local like, and again
 * after the server outcome.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

suspend fun ForumProRepository.likePostInIo(
    post: ForumPost,
    block: suspend (Result<CommunityForumPage>) -> Unit
) {
    localDataSource.likePost(
        isSuccess = true,
        post = post
    ) { result ->
        if (result.isSuccess) {
            localDataSource.getCacheForumPage(block)
        }
    }

    //跟伺服器進行按讚行為
    remoteDataSource.likeArticle(id = post.id) { result ->
        result.onFailure { throwable ->
            localDataSource.likePost(
                isSuccess = false,
                post = post
            ) {
                if (it.isSuccess) {
                    localDataSource.getCacheForumPage(block)
                }else{
                    // Reports the server's throwable, not the local one, when the second local
                    // update also fails.
                    block(Result.failure(throwable))
                }
            }
        }.onSuccess { response ->
            if(response.isSuccess == true){
                // A null isSuccess in the response counts as failure here.
                localDataSource.getCacheForumPage(block)
            }else{
                localDataSource.likePost(
                    isSuccess = false,
                    post = post
                ){ result ->
                    result.onSuccess {
                        localDataSource.getCacheForumPage(block)
                    }.onFailure { throwable ->
                        block(Result.failure(throwable))
                    }
                }
            }
        }
    }
}
