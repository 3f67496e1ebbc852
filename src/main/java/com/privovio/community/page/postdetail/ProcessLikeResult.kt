package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

import kotlin.Result

/**
 * Result handler for like actions. Updates the post detail and marks the post
 * as changed on success; sets the like error on failure
 * (after [checkNonDefaultError] filtering).
 */
internal fun PostDetailViewModel.processLikeResult(result: Result<PostDetail>) {
    // A like failure is published only when checkNonDefaultError lets it through.
    result.exceptionOrNull()?.let { error ->
        checkNonDefaultError(error) {
            _likePostError.value = error
        }
    } ?: run {
        result.getOrThrow().apply {
            _postDetail.value = this
            // A successful like marks the post as changed, as a bookmark does.
            hasDoSomethingWithPost = true
        }
    }
}
