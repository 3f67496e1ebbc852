package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

/**
 * Forwards a reply post result to [dealReplyPost].
 */
internal class DealReplyPostFunction(private val model: PostDetailViewModel) {
    /**
     * Suspends while dealReplyPost updates reply state on the main dispatcher.
     */
    suspend operator fun invoke(result: Result<PostDetail>) {
        model.dealReplyPost(result)
    }
}
