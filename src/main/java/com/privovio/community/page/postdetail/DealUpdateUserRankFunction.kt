package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

/**
 * Forwards an update user rank result to [dealUpdateUserRank].
 */
internal class DealUpdateUserRankFunction(private val model: PostDetailViewModel) {
    /**
     * Suspends while dealUpdateUserRank applies the result on the main dispatcher.
     */
    suspend operator fun invoke(result: Result<PostDetail>) {
        model.dealUpdateUserRank(result)
    }
}
