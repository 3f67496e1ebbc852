package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail

import kotlin.Result

/**
 * Simple reference wrapper that delegates [invoke] to [PostDetailViewModel.dealBookmarkResult].
 *
 * Used inside bookmarkPost.
 */
internal class BookmarkResultReference(
    private val model: PostDetailViewModel,
) {
    /**
     * Forwards to dealBookmarkResult on the captured model; suspends for as long as that call
     * suspends.
     */
    suspend operator fun invoke(result: Result<PostDetail>) {
        model.dealBookmarkResult(result)
    }
}
