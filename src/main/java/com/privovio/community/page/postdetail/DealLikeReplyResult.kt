/*
 * Applies a reply-like result to the view model on the main dispatcher. Success replaces the post
 * detail, and failure goes through checkNonDefaultError.
 */
package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the result of liking a reply.
 */
internal suspend fun PostDetailViewModel.dealLikeReply(result: Result<PostDetail>) {
    withContext(Dispatchers.Main) {
        result.onSuccess { postDetail ->
            _postDetail.value = postDetail
        }.onFailure { exception ->
            checkNonDefaultError(exception) {
                // Set only when checkNonDefaultError runs this block.
                _likeReplyError.value = exception
            }
        }
    }
}
