/*
 * Applies a reply result on the main dispatcher, updating the view model's post detail, reply
 * flag, images and error state.
 */
package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the result of replying to the post.
 */
internal suspend fun PostDetailViewModel.dealReplyPost(result: Result<PostDetail>) {
    withContext(Dispatchers.Main) {
        result.onSuccess { postDetail ->
            _postDetail.value = postDetail
            _replyResult.value = true
            // The images list is emptied after a successful reply, so it does not carry over into
            // the next one.
            _images.value = emptyList()
            hasDoSomethingWithPost = true
        }.onFailure { exception ->
            checkNonDefaultError(exception) {
                // The flag and the error are set only when checkNonDefaultError runs this block.
                _replyResult.value = false
                _replyPostError.value = exception
            }
        }
    }
}
