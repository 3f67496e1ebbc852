package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

import kotlin.Result

/**
 * Result handler for post detail expand.
 * Note: on success does NOT set hasDoSomethingWithPost.
 */
internal fun PostDetailViewModel.processExpandResult(result: Result<PostDetail>) {
    // A failure is published only if checkNonDefaultError runs the block.
    result.exceptionOrNull()?.let { error ->
        checkNonDefaultError(error) {
            _expandError.value = error
        }
    } ?: run {
        // Success path; getOrThrow is safe since the exception was null.
        result.getOrThrow().apply {
            _postDetail.value = this
        }
    }
}
