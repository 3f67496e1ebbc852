package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

import kotlin.Result

/**
 * Result handler for post detail fetch. Updates the post detail on success;
 * sets the fetch detail error on failure
 * (after [checkNonDefaultError] filtering).
 */
internal fun PostDetailViewModel.processFetchDetailResult(result: Result<PostDetail>) {
    // Failures reach _fetchDetailError only through checkNonDefaultError.
    result.exceptionOrNull()?.let { error ->
        checkNonDefaultError(error) {
            _fetchDetailError.value = error
        }
    } ?: run {
        // No exception here, so getOrThrow returns the value; the post is not marked as changed.
        result.getOrThrow().apply {
            _postDetail.value = this
        }
    }
}
