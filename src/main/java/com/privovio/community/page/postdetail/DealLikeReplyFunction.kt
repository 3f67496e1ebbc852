package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

/**
 * Forwards a like reply result to [dealLikeReply].
 */
internal class DealLikeReplyFunction(private val model: PostDetailViewModel) {
    /**
     * Suspends while dealLikeReply switches to the main dispatcher and updates state.
     */
    suspend operator fun invoke(result: Result<PostDetail>) {
        model.dealLikeReply(result)
    }
}
