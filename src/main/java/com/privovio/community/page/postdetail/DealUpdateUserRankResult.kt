package com.privovio.community.page.postdetail

import com.privovio.community.variable.postdetail.PostDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the result of updating the user rank.
 */
internal suspend fun PostDetailViewModel.dealUpdateUserRank(
    result: Result<PostDetail>,
) {
    withContext(Dispatchers.Main) {
        result.onSuccess { postDetail ->
            // Only replace the detail when one is already loaded
            if (this@dealUpdateUserRank.postDetail.value != null) {
                _postDetail.value = postDetail
            }
        }.onFailure { exception ->
            checkNonDefaultError(exception) {
                // Errors are still reported even when no detail is loaded.
                _updateUserRankError.value = exception
            }
        }
    }
}
