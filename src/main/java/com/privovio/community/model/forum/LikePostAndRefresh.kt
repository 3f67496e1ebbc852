package com.privovio.community.model.forum

import com.privovio.community.variable.forum.post.ForumPost

/**
 * Marks the post liked locally first so the list updates at once, then confirms with the server.
 */
suspend fun ForumProRepository.likePostAndRefresh(
    post: ForumPost,
    block: suspend (Result<List<CTargetAdapterItem>>) -> Unit
) {
    localDataSource.likePost(
        isLiked = true,
        targetPost = post
    ) { result ->
        if (result.isSuccess) {
            localDataSource.getCacheForumPage(block)
        }
    }

    //跟伺服器進行按讚行為
    remoteDataSource.likeArticle(postId = post.id) { result ->
        result.onFailure { throwable ->
            localDataSource.likePost(
                isLiked = false,
                targetPost = post
            ) {
                // If undoing the local like fails, the cache still holds the like, so the server
                // error is reported instead.
                if (it.isSuccess) {
                    localDataSource.getCacheForumPage(block)
                }else{
                    block(Result.failure(throwable))
                }
            }
        }.onSuccess { response ->
            if(response.isSuccess == true){
                localDataSource.getCacheForumPage(block)
            }else{
                localDataSource.likePost(
                    isLiked = false,
                    targetPost = post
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
