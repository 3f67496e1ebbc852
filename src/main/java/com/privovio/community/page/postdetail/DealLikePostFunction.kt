package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

/**
 * Forwards a like post result to [PostDetailViewModel.dealLikePost].
 */
internal class DealLikePostFunction(private val model: PostDetailViewModel) {
    /**
     * Operator invoke lets this object stand in for a suspending result callback.
     */
    suspend operator fun invoke(result: Result<PostDetail>) {
        model.dealLikePost(result)
    }
}
