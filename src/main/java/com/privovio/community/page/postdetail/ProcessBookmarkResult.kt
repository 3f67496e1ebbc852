package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

import kotlin.Result

/**
 * Result handler for bookmark actions. Updates the post detail and marks the post
 * as changed on success; sets the bookmark error on failure
 * (after [checkNonDefaultError] filtering).
 */
internal fun PostDetailViewModel.processBookmarkResult(result: Result<PostDetail>) {
    // A failure goes through checkNonDefaultError, which decides whether the error is published.
    result.exceptionOrNull()?.let { error ->
        checkNonDefaultError(error) {
            _bookmarkPostError.value = error
        }
    } ?: run {
        // Reached only when there is no exception, so getOrThrow cannot throw here.
        result.getOrThrow().apply {
            _postDetail.value = this
            // Bookmarking counts as a change to the post, unlike fetch or expand.
            hasDoSomethingWithPost = true
        }
    }
}
