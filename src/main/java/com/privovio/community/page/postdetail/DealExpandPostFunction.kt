package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

/**
 * Forwards an expand post result to [PostDetailViewModel.dealExpandPost].
 * @param model The view model that handles the result.
 */
internal class DealExpandPostFunction(private val model: PostDetailViewModel) {
    /**
     * Operator invoke lets an instance be passed and called like a suspending function.
     */
    suspend operator fun invoke(result: Result<PostDetail>) {
        // Suspends until the view model finishes its main-thread updates.
        model.dealExpandPost(result)
    }
}
