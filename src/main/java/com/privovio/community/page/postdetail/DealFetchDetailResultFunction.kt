/*
 * Lets a fetch detail result reach the view model through plain function-call syntax on this
 * object.
 */
package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

/**
 * Forwards a fetch detail result to [PostDetailViewModel.dealFetchDetailResult].
 */
internal class DealFetchDetailResultFunction(private val model: PostDetailViewModel) {
    suspend operator fun invoke(result: Result<PostDetail>) {
        // Nothing here catches errors, so any exception from the handler reaches the caller.
        model.dealFetchDetailResult(result)
    }
}
